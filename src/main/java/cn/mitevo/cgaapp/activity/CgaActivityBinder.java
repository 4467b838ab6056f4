/*
 * Binds two clickable linear layouts of a CgaActivity to its fields and routes clicks on either
 * one to the activity's onViewClicked, which must tell them apart by the view it receives. The
 * binder keeps its own references to both views so unbind can detach the listeners after clearing
 * the activity's fields.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class CgaActivityBinder<T extends CgaActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.llScreening so the listener can still be removed after the activity
   * field is nulled.
   */
  private View llScreeningView;

  private View llAccurateView;

  public CgaActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_screening, "field 'llScreening' and method 'onViewClicked'");
    target.llScreening = finder.castView(view, R.id.ll_screening, "field 'llScreening'", LinearLayout.class);
    llScreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accurate, "field 'llAccurate' and method 'onViewClicked'");
    target.llAccurate = finder.castView(view, R.id.ll_accurate, "field 'llAccurate'", LinearLayout.class);
    llAccurateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llScreening = null;
    target.llAccurate = null;

    // Removing the listener drops the anonymous class, which holds the activity, from the view.
    llScreeningView.setOnClickListener(null);
    llScreeningView = null;
    llAccurateView.setOnClickListener(null);
    llAccurateView = null;

    this.target = null;
  }
}
