/*
 * Binds a report screen's scroll view into the activity and clears it on unbind; a second unbind
 * throws.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class RealTimeReportActivityBinding<T extends RealTimeReportActivity> implements Unbinder {
  protected T target;

  public RealTimeReportActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view must exist and be a ScrollView, or binding throws with this field name in the
    // message.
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
