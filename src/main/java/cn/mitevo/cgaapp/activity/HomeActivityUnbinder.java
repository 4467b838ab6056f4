/*
 * Binds the four bottom radio buttons, their group and the content frame of a HomeActivity layout
 * to the activity. Each lookup is required, so a layout missing any of the six ids fails during
 * construction. unbind nulls all six fields and then target, and a second call throws. No click
 * listeners are set here.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rbHome = finder.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbVideo = finder.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.rbHelpInfo = finder.findRequiredViewAsType(source, R.id.rb_helpInfo, "field 'rbHelpInfo'", RadioButton.class);
    target.rbSetting = finder.findRequiredViewAsType(source, R.id.rb_setting, "field 'rbSetting'", RadioButton.class);
    // The group is bound as its own field, separate from the four buttons inside it.
    target.rgGroup = finder.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.flContainer = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbHome = null;
    target.rbVideo = null;
    target.rbHelpInfo = null;
    target.rbSetting = null;
    target.rgGroup = null;
    target.flContainer = null;

    this.target = null;
  }
}
