/*
 * Binds a CheckPlanReportActivity by handing the target, finder and source to a new
 * CheckPlanReportActivityBinder, whose Unbinder it returns.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckPlanReportActivity_ViewBinder implements ViewBinder<CheckPlanReportActivity> {
  @Override
  public Unbinder bind(Finder finder,
      CheckPlanReportActivity target, Object source) {
    return new CheckPlanReportActivityBinder<>(target, finder, source);
  }
}
