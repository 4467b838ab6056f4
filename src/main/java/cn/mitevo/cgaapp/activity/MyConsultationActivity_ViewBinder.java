package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Binds the views of MyConsultationActivity through MyConsultationActivityBinder for the given
 * finder and source.
 */
public final class MyConsultationActivity_ViewBinder implements c_2<MyConsultationActivity> {
  @Override
  public Unbinder a(b_2 finder, MyConsultationActivity target, Object source) {
    return new MyConsultationActivityBinder<>(target, finder, source);
  }
}
