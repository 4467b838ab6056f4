/*
 * Assigns the tab strip and view pager of a FeedBackActivity layout to the activity's fields when
 * constructed, and nulls them in unbind so the activity no longer references those views. Each
 * lookup fails if its id is missing from source, and unbind throws if it is called again.
 */
package cn.mitevo.cgaapp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class FeedBackActivityUnbinder<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  public FeedBackActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
