/*
 * Finds the scroll view with id lv_report in the source and assigns it to the activity's lvReport
 * field; unbind nulls that field and the activity reference, and throws if called again.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class CheckPlanReportActivityBinder<T extends CheckPlanReportActivity> implements Unbinder {
  protected T target;

  public CheckPlanReportActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;

    this.target = null;
  }
}
