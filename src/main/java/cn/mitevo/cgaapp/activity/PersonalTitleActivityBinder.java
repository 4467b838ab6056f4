/*
 * Binds a label, a list view and a tag flow layout from the source hierarchy to the activity;
 * unbind clears the three fields and the target, and fails if called twice.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalTitleActivityBinder<T extends PersonalTitleActivity> implements Unbinder {
  protected T target;

  public PersonalTitleActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.homePopupTvAdviceLocation = finder.findRequiredViewAsType(source, R.id.home_popup_tv_advice_location, "field 'homePopupTvAdviceLocation'", TextView.class);
    // Field names differ from ids here: listview comes from home_pop_listview_left and flowLayout
    // from id_flowlayout, so renaming layout ids means editing these lookups.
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
