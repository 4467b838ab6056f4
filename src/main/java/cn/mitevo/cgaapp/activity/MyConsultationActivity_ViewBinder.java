/*
 * Gives ButterKnife a binder for MyConsultationActivity: bind wraps target, finder and source in a
 * new MyConsultationActivityBinder and returns it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyConsultationActivity_ViewBinder implements ViewBinder<MyConsultationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConsultationActivity target, Object source) {
    return new MyConsultationActivityBinder<>(target, finder, source);
  }
}
