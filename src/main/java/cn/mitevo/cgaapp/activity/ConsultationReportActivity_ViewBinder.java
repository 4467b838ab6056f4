/*
 * Binds a ConsultationReportActivity's views by constructing a ConsultationReportActivityBinder
 * from the target, finder and source and returning it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultationReportActivity_ViewBinder implements ViewBinder<ConsultationReportActivity> {
  @Override public Unbinder bind(Finder finder, ConsultationReportActivity target,
                              Object source) {
    return new ConsultationReportActivityBinder<>(target, finder, source);
  }
}
