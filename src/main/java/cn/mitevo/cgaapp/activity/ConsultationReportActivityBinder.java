/*
 * Fetches the scroll view at lv_report from the source into the activity's lvReport field; unbind
 * clears that field and the activity reference, throwing on a repeat call.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ConsultationReportActivityBinder<T extends ConsultationReportActivity> implements Unbinder {
  protected T target;

  public ConsultationReportActivityBinder(T target, Finder finder, Object source) {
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
