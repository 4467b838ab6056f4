/*
 * Binds the activity's tab strip and no-scroll view pager from the source view by id, failing if
 * either is missing or of the wrong type, and clears both references again on unbind.
 */
package cn.mitevo.cgaapp.activity;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.NoScrollViewPager;

public class AccurateAssResultActivity_Unbinder<T extends AccurateAssResultActivity> implements Unbinder {
  protected T target;

  public AccurateAssResultActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once, because target is nulled at the end, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
