/*
 * Binds an IdCardActivity layout to the activity and attaches debounced click listeners to three
 * views: the upload text and the front and back card containers. All three listeners call the same
 * target.onViewClicked(view), so the activity must tell them apart by the view it receives. The
 * listener views are kept in private fields so unbind can detach them after nulling the activity's
 * fields. unbind runs once, and a second call throws.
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

public class IdCardActivityUnbinder<T extends IdCardActivity> implements Unbinder {
  protected T target;

  private View uploadView;

  /**
   * The front and back containers have no field on target, so these private references are the
   * only way unbind can reach them.
   */
  private View frontContainerView;

  private View afterContainerView;

  public IdCardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlContainer1 = finder.findRequiredViewAsType(source, R.id.rl_container1, "field 'rlContainer1'", RelativeLayout.class);
    target.rlContainer2 = finder.findRequiredViewAsType(source, R.id.rl_container2, "field 'rlContainer2'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.ivIdcardFront = finder.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'ivIdcardFront'", ImageView.class);
    target.ivIdcardAfter = finder.findRequiredViewAsType(source, R.id.iv_idcard_after, "field 'ivIdcardAfter'", ImageView.class);
    // Required lookup with no field cast. Only the click binding needs this view.
    view = finder.findRequiredView(source, R.id.rl_container_front, "method 'onViewClicked'");
    frontContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container_after, "method 'onViewClicked'");
    afterContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContainer1 = null;
    target.rlContainer2 = null;
    target.tvUpload = null;
    target.ivIdcardFront = null;
    target.ivIdcardAfter = null;

    // All three listeners are removed. Otherwise each would keep target reachable through its
    // captured reference.
    uploadView.setOnClickListener(null);
    uploadView = null;
    frontContainerView.setOnClickListener(null);
    frontContainerView = null;
    afterContainerView.setOnClickListener(null);
    afterContainerView = null;

    this.target = null;
  }
}
