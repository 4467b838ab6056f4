/*
 * Binds one report scroll view into the activity and clears it on unbind, which throws if called
 * again after the target is released.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class TestActivityBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id.
    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;

    this.target = null;
  }
}
