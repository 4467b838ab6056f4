/*
 * Butter Knife ViewBinder for ExpertListFragment: bind passes the target, finder and source to a
 * new ExpertListFragmentUnbinder and returns it.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpertListFragment_ViewBinder implements ViewBinder<ExpertListFragment> {
  @Override public Unbinder bind(Finder finder, ExpertListFragment target,
          Object source) {
    return new ExpertListFragmentUnbinder<>(target, finder, source);
  }
}
