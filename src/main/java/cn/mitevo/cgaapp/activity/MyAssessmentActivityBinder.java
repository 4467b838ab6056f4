/*
 * Looks up the tab strip and view pager by id in the source hierarchy and assigns them to the
 * activity; unbind nulls both and then the target itself.
 */
package cn.mitevo.cgaapp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MyAssessmentActivityBinder<T extends MyAssessmentActivity> implements Unbinder {
  protected T target;

  public MyAssessmentActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind sees a null target and stops here with a clear message rather than a null
    // dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
