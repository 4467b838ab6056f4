/*
 * Takes the recycler and swipe-refresh views from the source hierarchy by id and stores them on
 * the activity; unbind releases both and the target.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MyFeedBackActivityBinder<T extends MyFeedBackActivity> implements Unbinder {
  protected T target;

  public MyFeedBackActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes this check, because the last step below sets the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyview = null;
    target.swiprefresh = null;

    this.target = null;
  }
}
