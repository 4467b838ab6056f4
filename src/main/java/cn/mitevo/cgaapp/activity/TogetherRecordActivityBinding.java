/*
 * Binds a report scroll view and three buttons into the activity, and passes each button's click
 * to the activity's shared onViewClicked(View) handler. The binder keeps the three button views
 * itself so unbind can detach their listeners after clearing the activity fields. Unbind works
 * once and then throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class TogetherRecordActivityBinding<T extends TogetherRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Needed at unbind because the listener holds the activity; the activity field is nulled before
   * this reference is used.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  public TogetherRecordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    btn1View = view;
    // The handler receives the button itself, so the activity's code must switch on the id to know
    // which of the three was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = finder.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;

    // Listeners are removed through these saved views, which are still set here even though the
    // activity fields were just cleared.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;

    this.target = null;
  }
}
