/*
 * Binds a RecyclerView and a SwipeRefreshLayout from the support libraries into the activity and
 * clears both on unbind, which may be called only once.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class VideoListActivityBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  public VideoListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null, any later unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyview = null;
    target.swiprefresh = null;

    this.target = null;
  }
}
