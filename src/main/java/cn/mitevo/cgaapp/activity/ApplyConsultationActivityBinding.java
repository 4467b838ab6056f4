/*
 * Binds the consultation scroll view into an activity field and clears it again on unbind, so the
 * activity stops holding that view once its layout goes away.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ApplyConsultationActivityBinding<T extends ApplyConsultationActivity> implements Unbinder {
  protected T target;

  public ApplyConsultationActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.slConsultations = finder.findRequiredViewAsType(source, R.id.sl_consultations, "field 'slConsultations'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, so each binder must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slConsultations = null;

    this.target = null;
  }
}
