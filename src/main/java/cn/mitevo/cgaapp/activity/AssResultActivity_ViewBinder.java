/*
 * Butter Knife's ViewBinder hook for AssResultActivity, returning a new AssResultActivityBinder
 * built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssResultActivity_ViewBinder implements ViewBinder<AssResultActivity> {
  @Override
  public Unbinder bind(Finder finder, AssResultActivity target, Object source) {
    return new AssResultActivityBinder<>(target, finder, source);
  }
}
