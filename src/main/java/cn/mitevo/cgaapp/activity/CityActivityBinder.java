/*
 * Finds three views of a CityActivity in the source (a text view, a list view and a tag flow
 * layout) and assigns them to the activity's fields; unbind sets all three back to null and
 * forgets the activity.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CityActivityBinder<T extends CityActivity> implements Unbinder {
  protected T target;

  public CityActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.homePopupTvAdviceLocation = finder.findRequiredViewAsType(source, R.id.home_popup_tv_advice_location, "field 'homePopupTvAdviceLocation'", TextView.class);
    // The id home_pop_listview_left fills the field named listview, so field and id names differ
    // here.
    target.listview = finder.findRequiredViewAsType(source, R.id.home_pop_listview_left, "field 'listview'", ListView.class);
    target.flowLayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homePopupTvAdviceLocation = null;
    target.listview = null;
    target.flowLayout = null;

    this.target = null;
  }
}
