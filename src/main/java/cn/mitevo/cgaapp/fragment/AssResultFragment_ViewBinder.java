package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds by delegating to AssResultFragmentUnbinder with the same target, finder and source.
 */
public final class AssResultFragment_ViewBinder implements ViewBinder<AssResultFragment> {
  @Override public Unbinder bind(Finder finder, final AssResultFragment target,
      Object source) {
    return new AssResultFragmentUnbinder<>(target, finder, source);
  }
}
