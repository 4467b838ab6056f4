/*
 * Binds an address text and a copy row of an InstructionsActivity layout to the activity. The copy
 * row also gets a debounced listener that calls target.onViewClicked(). unbind nulls both fields,
 * removes the listener through copyView, and throws if it is called again.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class InstructionsActivityUnbinder<T extends InstructionsActivity> implements Unbinder {
  protected T target;

  private View copyView;

  public InstructionsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_copy, "field 'rlCopy' and method 'onViewClicked'");
    target.rlCopy = finder.castView(view, R.id.rl_copy, "field 'rlCopy'", RelativeLayout.class);
    copyView = view;
    // The listener captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddress = null;
    target.rlCopy = null;

    copyView.setOnClickListener(null);
    copyView = null;

    this.target = null;
  }
}
