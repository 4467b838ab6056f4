/*
 * Binds a title label and a linear layout container from the source hierarchy to the activity, and
 * unbind clears them and the target once.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class NormalDetailActivityBinder<T extends NormalDetailActivity> implements Unbinder {
  protected T target;

  public NormalDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The title field is taken from the tv_normal_title id, which differs from the field's own
    // name.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_normal_title, "field 'tvTitle'", TextView.class);
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llContainer = null;

    this.target = null;
  }
}
