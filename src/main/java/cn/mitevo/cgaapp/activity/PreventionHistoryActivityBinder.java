/*
 * Reads the lv_report view as a ScrollView into the activity's field; unbind clears that field and
 * the target, once only.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class PreventionHistoryActivityBinder<T extends PreventionHistoryActivity> implements Unbinder {
  protected T target;

  public PreventionHistoryActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The element with this id in the layout must be a ScrollView or subclass, or the cast fails
    // at bind time.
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
