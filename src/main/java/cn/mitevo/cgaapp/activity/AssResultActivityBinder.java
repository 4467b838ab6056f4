/*
 * Looks up the list view with id recyview in the given source and stores it in the activity's
 * swipeMenuListView field; unbind clears that field and the held activity, and a second unbind
 * call throws.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class AssResultActivityBinder<T extends AssResultActivity> implements Unbinder {
  protected T target;

  public AssResultActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.recyview, "field 'swipeMenuListView'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeMenuListView = null;

    this.target = null;
  }
}
