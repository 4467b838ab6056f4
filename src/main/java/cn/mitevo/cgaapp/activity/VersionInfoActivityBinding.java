/*
 * Binds five views of a version screen (three text views, an image and a layout) into the activity
 * and nulls them all on unbind. Nothing here is clickable, so no listeners are set or removed.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class VersionInfoActivityBinding<T extends VersionInfoActivity> implements Unbinder {
  protected T target;

  public VersionInfoActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so all five views
    // must be present in the layout.
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tv_up = finder.findRequiredViewAsType(source, R.id.tv_up, "field 'tv_up'", TextView.class);
    target.iv_up = finder.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    target.tv_updata = finder.findRequiredViewAsType(source, R.id.tv_updata, "field 'tv_updata'", TextView.class);
    target.updata = finder.findRequiredViewAsType(source, R.id.updata, "field 'updata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tv_up = null;
    target.iv_up = null;
    target.tv_updata = null;
    target.updata = null;

    this.target = null;
  }
}
