/*
 * Looks up the lv_report view as a ScrollView and stores it on the activity; unbind clears that
 * field and the target, and throws if called again.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class PersonalReportActivityBinder<T extends PersonalReportActivity> implements Unbinder {
  protected T target;

  public PersonalReportActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The last step of unbind nulls the target, so this check trips on any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;

    this.target = null;
  }
}
