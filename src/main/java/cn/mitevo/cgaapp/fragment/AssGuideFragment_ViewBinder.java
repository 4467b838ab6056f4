package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds by delegating to AssGuideFragmentUnbinder with the same target, finder and source.
 */
public final class AssGuideFragment_ViewBinder implements ViewBinder<AssGuideFragment> {
  @Override public Unbinder bind(Finder finder, final AssGuideFragment target,
      Object source) {
    return new AssGuideFragmentUnbinder<>(target, finder, source);
  }
}
