/*
 * Butter Knife binder for ExpertDetailActivity: bind passes target, finder and source to
 * ExpertDetailActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpertDetailActivity_ViewBinder implements ViewBinder<ExpertDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ExpertDetailActivity target, Object source) {
    return new ExpertDetailActivityBinder<>(target, finder, source);
  }
}
