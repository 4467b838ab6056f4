/*
 * Looks up the recycler and swipe-refresh views by id in the given source and stores them on the
 * target activity; unbind clears both fields and the target, and may run only once per binder.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MessageActivityBinder<T extends MessageAcitivity> implements Unbinder {
  protected T target;

  public MessageActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'mSwiprefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwiprefresh = null;

    this.target = null;
  }
}
