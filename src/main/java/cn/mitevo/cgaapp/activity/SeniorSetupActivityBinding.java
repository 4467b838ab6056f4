/*
 * Binds an address text field, an address label, a floating image button and a progress layout
 * into the activity. Clicks on the floating button and the progress layout go to the activity's
 * onViewClicked(View). Unbind may run once after construction; it clears the four fields and both
 * listeners.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class SeniorSetupActivityBinding<T extends SeniorSetupActivity> implements Unbinder {
  protected T target;

  private View floatbuttonView;

  private View rlProgressView;

  public SeniorSetupActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Checked as a TextView; a view of another type at this id makes binding throw.
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.floatbutton, "field 'floatbutton' and method 'onViewClicked'");
    target.floatbutton = finder.castView(view, R.id.floatbutton, "field 'floatbutton'", ImageView.class);
    floatbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The progress layout is clickable through this listener even though it is a plain
    // RelativeLayout. Because the listener debounces, a quick second tap on it or on the floating
    // button is dropped.
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress' and method 'onViewClicked'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    rlProgressView = view;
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

    target.etAddress = null;
    target.floatbutton = null;
    target.tvAddress = null;
    target.rlProgress = null;

    floatbuttonView.setOnClickListener(null);
    floatbuttonView = null;
    rlProgressView.setOnClickListener(null);
    rlProgressView = null;

    this.target = null;
  }
}
