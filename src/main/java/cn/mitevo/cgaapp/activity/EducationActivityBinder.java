/*
 * Attaches an EducationActivity to its layout: an image view, a relative layout and an upload text
 * view fill activity fields, and both the upload view and the view with id rl_container send
 * clicks to onViewClicked. Because rl_container is never stored on the activity, rlContainerView
 * is the binder's only handle for detaching its listener.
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

public class EducationActivityBinder<T extends EducationActivity> implements Unbinder {
  protected T target;

  private View tvUploadView;

  /**
   * The activity has no field for this view, so without this reference unbind could not reach it
   * to clear the listener.
   */
  private View rlContainerView;

  public EducationActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivSelImg = finder.findRequiredViewAsType(source, R.id.iv_sel_img, "field 'ivSelImg'", ImageView.class);
    target.rlContainer1 = finder.findRequiredViewAsType(source, R.id.rl_container1, "field 'rlContainer1'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found without a type, since only its click handler is needed.
    view = finder.findRequiredView(source, R.id.rl_container, "method 'onViewClicked'");
    rlContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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

    // Both listeners capture target, so they are removed before the reference is dropped.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;

    this.target = null;
  }
}
