package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds by delegating to AskQuestionFragmentUnbinder with the same target, finder and source.
 */
public final class AskQuestionFragment_ViewBinder implements ViewBinder<AskQuestionFragment> {
    @Override public Unbinder bind(Finder finder, final AskQuestionFragment target,
                                 Object source) {
        return new AskQuestionFragmentUnbinder<>(target, finder, source);
    }
}
