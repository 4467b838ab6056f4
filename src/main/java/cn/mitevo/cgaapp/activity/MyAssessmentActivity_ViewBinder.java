package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Binds the views of MyAssessmentActivity through MyAssessmentActivityBinder for the given finder
 * and source.
 */
public final class MyAssessmentActivity_ViewBinder implements c_2<MyAssessmentActivity> {
  @Override
  public Unbinder a(b_2 finder, MyAssessmentActivity target, Object source) {
    return new MyAssessmentActivityBinder<>(target, finder, source);
  }
}
