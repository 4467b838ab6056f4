/*
 * Binds an expandable list and an empty-page layout from the source hierarchy onto the activity;
 * unbind clears both and the target and rejects a second call.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class PersonalAssResultListActivityBinder<T extends PersonalAssResultListActivity> implements Unbinder {
  protected T target;

  public PersonalAssResultListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.expandedListview = finder.findRequiredViewAsType(source, R.id.expanded_listview, "field 'expandedListview'", ExpandableListView.class);
    // The field keeps its underscore name, and the quoted text matches it so a missing id is
    // reported against the right field.
    target.ll_empty_page = finder.findRequiredViewAsType(source, R.id.ll_empty_page, "field 'll_empty_page'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandedListview = null;
    target.ll_empty_page = null;

    this.target = null;
  }
}
