/*
 * Wires two labels, two clickable rows, a recycler view and a swipe-refresh layout from the source
 * hierarchy into the activity. Clicks on either row go to the activity's onViewClicked(View) with
 * the tapped row, so that method must branch on the view id; quick repeat taps are dropped by the
 * debouncing listener. Unbind nulls the six fields, removes both listeners and clears the target,
 * and throws if called again.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MyConsultationActivityBinder<T extends MyConsultationActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped handles on the two clickable rows, kept only so unbind can detach their listeners.
   */
  private View rlTimeView;

  private View rlProgressView;

  public MyConsultationActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The lookup text names both the field and the method, so a missing row id reports both in the
    // thrown error.
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    View view2;
    view2 = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress' and method 'onViewClicked'");
    target.rlProgress = finder.castView(view2, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    rlProgressView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.rlTime = null;
    target.tvProgress = null;
    target.rlProgress = null;
    target.recyview = null;
    target.swiprefresh = null;

    // Listeners are removed after the target fields are cleared; each captured the activity, so
    // leaving them would keep it reachable from the views.
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlProgressView.setOnClickListener(null);
    rlProgressView = null;

    this.target = null;
  }
}
