/*
 * Gives ButterKnife a binder for MyAssessmentActivity: bind wraps target, finder and source in a
 * new MyAssessmentActivityBinder and returns it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAssessmentActivity_ViewBinder implements ViewBinder<MyAssessmentActivity> {
  @Override
  public Unbinder bind(Finder finder, MyAssessmentActivity target, Object source) {
    return new MyAssessmentActivityBinder<>(target, finder, source);
  }
}
