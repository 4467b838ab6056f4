/*
 * Connects a ClassLevelActivity to its layout: an image, a relative layout and an upload text view
 * go into activity fields, while the upload view and the view with id rl_content both forward
 * clicks to onViewClicked. The second clickable view is held only by this binder, so unbind clears
 * its listener through rlContainerView.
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

public class ClassLevelActivityBinder<T extends ClassLevelActivity> implements Unbinder {
  protected T target;

  private View tvUploadView;

  private View rlContainerView;

  public ClassLevelActivityBinder(final T target, Finder finder, Object source) {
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
    // Only the click handler is wanted for this view, so it is looked up without a cast and stored
    // nowhere on the activity.
    view = finder.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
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
    // A second unbind finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelImg = null;
    target.rlContainer1 = null;
    target.tvUpload = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;

    this.target = null;
  }
}
