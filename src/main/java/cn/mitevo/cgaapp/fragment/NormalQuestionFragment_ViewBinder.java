/*
 * Butter Knife entry point for NormalQuestionFragment. bind hands finder, target and source to a
 * new NormalQuestionFragmentBinding and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalQuestionFragment_ViewBinder implements ViewBinder<NormalQuestionFragment> {
    @Override
    public Unbinder bind(Finder finder, NormalQuestionFragment target, Object source) {
        return new NormalQuestionFragmentBinding<>(target, finder, source);
    }
}
