/*
 * Butter Knife binder: bind wraps the activity, finder and source in a
 * PreventionHistoryActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreventionHistoryActivity_ViewBinder implements ViewBinder<PreventionHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, PreventionHistoryActivity target,
      Object source) {
    return new PreventionHistoryActivityBinder<>(target, finder, source);
  }
}
