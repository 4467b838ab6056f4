/*
 * Binds a scroll container and a report button of an IntegrationReportActivity layout to the
 * activity. The button gets a debounced listener that passes the clicked view to
 * target.onViewClicked. unbind nulls the fields, removes the listener through reportButtonView,
 * and throws on a second call.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class IntegrationReportActivityUnbinder<T extends IntegrationReportActivity> implements Unbinder {
  protected T target;

  private View reportButtonView;

  public IntegrationReportActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The lv_report id is bound as a ScrollView, so a layout that uses another view type there
    // fails this cast during construction.
    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_integration_report, "field 'btn_integration_report' and method 'onViewClicked'");
    target.btn_integration_report = finder.castView(view, R.id.btn_integration_report, "field 'btn_integration_report'", Button.class);
    reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;
    target.btn_integration_report = null;

    reportButtonView.setOnClickListener(null);
    reportButtonView = null;

    this.target = null;
  }
}
