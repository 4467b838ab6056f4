/*
 * Binds a ConsultationDetailActivity's views by returning a new ConsultationDetailActivityBinder
 * for the given target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultationDetailActivity_ViewBinder implements ViewBinder<ConsultationDetailActivity> {
  @Override public Unbinder bind(Finder finder, ConsultationDetailActivity target,
      Object source) {
    return new ConsultationDetailActivityBinder<>(target, finder, source);
  }
}
