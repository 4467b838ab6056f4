/*
 * Assigns the pager, next button, dot container and light-dot image of a GuideActivity layout to
 * the activity's fields, and nulls them in unbind. No listeners are attached, so unbinding only
 * clears references. A second unbind throws.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.inViewpager = finder.findRequiredViewAsType(source, R.id.in_viewpager, "field 'inViewpager'", ViewPager.class);
    // The field name and the id differ. The quoted string only labels the error message raised
    // when bt_next is missing.
    target.mBtn_next = finder.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtn_next'", Button.class);
    target.inLl = finder.findRequiredViewAsType(source, R.id.in_ll, "field 'inLl'", LinearLayout.class);
    target.ivLightDots = finder.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'ivLightDots'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inViewpager = null;
    target.mBtn_next = null;
    target.inLl = null;
    target.ivLightDots = null;

    this.target = null;
  }
}
