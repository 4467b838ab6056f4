/*
 * Wires seven views from the source into fields of an AssessmentListActivity: a swipe menu list,
 * two refresh layouts, two text views, an image and one untyped view. Unbind reverses this,
 * setting each field back to null and dropping the activity reference.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class AssessmentListActivityBinder<T extends AssessmentListActivity> implements Unbinder {
  protected T target;

  public AssessmentListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted string only
    // names the field in that error message.
    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", SwipeMenuListView.class);
    target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
    target.swiprefresh2 = finder.findRequiredViewAsType(source, R.id.swiprefresh2, "field 'swiprefresh2'", SwipeRefreshLayout.class);
    target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_add = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    // No type is checked here, so tofinish_view receives a plain View.
    target.tofinish_view = finder.findRequiredView(source, R.id.tofinish_view, "field 'tofinish_view'");
    target.tv_cutname = finder.findRequiredViewAsType(source, R.id.tv_cutname, "field 'tv_cutname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyview = null;
    target.swiprefresh = null;
    target.swiprefresh2 = null;
    target.tv_count = null;
    target.iv_add = null;
    target.tofinish_view = null;
    target.tv_cutname = null;

    this.target = null;
  }
}
