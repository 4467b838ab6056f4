/*
 * Wires an activity's views: three view fields are filled from the layout, and the upload text
 * view and the content layout both send clicks to one handler on the activity. The constructor
 * must run first. Unbind then clears the fields, detaches both listeners and drops the target,
 * after which a second unbind throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ProfessionalActivityBinding<T extends ProfessionalActivity> implements Unbinder {
  protected T target;

  private View tvUploadView;

  /**
   * Kept only by the binder, since the content layout has no field on the activity; without it
   * unbind could not remove that listener.
   */
  private View rlContentView;

  public ProfessionalActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivSelImg = finder.findRequiredViewAsType(source, R.id.iv_sel_img, "field 'ivSelImg'", ImageView.class);
    target.rlContainer1 = finder.findRequiredViewAsType(source, R.id.rl_container1, "field 'rlContainer1'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup is a required one, so a missing content layout throws here instead of returning
    // null.
    view = finder.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelImg = null;
    target.rlContainer1 = null;
    target.tvUpload = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;

    this.target = null;
  }
}
