/*
 * ButterKnife view binder whose bind returns a new RealTimeReportActivityBinding for the target,
 * finder and source as an Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RealTimeReportActivity_ViewBinder implements ViewBinder<RealTimeReportActivity> {
  @Override
  public Unbinder bind(Finder finder, RealTimeReportActivity target, Object source) {
    return new RealTimeReportActivityBinding<>(target, finder, source);
  }
}
