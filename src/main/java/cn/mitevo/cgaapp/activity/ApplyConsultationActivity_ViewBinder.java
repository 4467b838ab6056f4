/*
 * Butter Knife's ViewBinder hook for ApplyConsultationActivity, returning a new
 * ApplyConsultationActivityBinding built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyConsultationActivity_ViewBinder implements ViewBinder<ApplyConsultationActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyConsultationActivity target, Object source) {
    return new ApplyConsultationActivityBinding<>(target, finder, source);
  }
}
