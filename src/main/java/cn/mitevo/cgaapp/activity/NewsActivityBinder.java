/*
 * Finds the news recycler view and the swipe-refresh layout by id in the source and stores them on
 * the activity; unbind nulls both and the target, and only once.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class NewsActivityBinder<T extends NewsActivity> implements Unbinder {
  protected T target;

  public NewsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rcyNews = finder.findRequiredViewAsType(source, R.id.rcy_news, "field 'rcyNews'", RecyclerView.class);
    target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target here means unbind already ran, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcyNews = null;
    target.swiprefresh = null;

    this.target = null;
  }
}
