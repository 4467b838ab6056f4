/*
 * Butter Knife binder for ExportHistoryActivity: bind passes target, finder and source to
 * ExportHistoryActivityUnbinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExportHistoryActivity_ViewBinder implements ViewBinder<ExportHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, ExportHistoryActivity target, Object source) {
    return new ExportHistoryActivityUnbinder<>(target, finder, source);
  }
}
