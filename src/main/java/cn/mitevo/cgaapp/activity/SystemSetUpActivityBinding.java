/*
 * Attaches a settings screen's views to its activity. Six clickable views get activity fields, a
 * seventh image view gets a field without a listener, and the privacy-policy layout gets a
 * listener without a field. All seven listeners call the same onViewClicked(View) on the activity,
 * which picks the action from the clicked view. The binder holds each clicked view so unbind can
 * remove every listener, then clears the target so a repeated unbind throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class SystemSetUpActivityBinding<T extends SystemSetUpActivity> implements Unbinder {
  protected T target;

  private View rlModifyPasswordView;

  private View ivOpen4gView;

  private View ivOpenFingerView;

  private View rlUpdateCacheView;

  private View rlPrintInstructionsView;

  private View rlVersonInfoView;

  /**
   * The only way to reach the privacy-policy view after binding, since the activity has no field
   * for it; unbind relies on it to clear the listener.
   */
  private View rlPrivacyPolicyView;

  /**
   * Lookups run in a fixed order. If any required view is absent, the constructor throws partway,
   * with earlier fields and listeners already in place and no binder returned to undo them.
   */
  public SystemSetUpActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = finder.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_open_4g, "field 'ivOpen4g' and method 'onViewClicked'");
    target.ivOpen4g = finder.castView(view, R.id.iv_open_4g, "field 'ivOpen4g'", ImageView.class);
    ivOpen4gView = view;
    // Each listener is a separate debouncing instance, yet a click accepted on one view blocks
    // clicks on the others until the main thread runs again, because the library shares that
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_open_finger, "field 'ivOpenFinger' and method 'onViewClicked'");
    target.ivOpenFinger = finder.castView(view, R.id.iv_open_finger, "field 'ivOpenFinger'", ImageView.class);
    ivOpenFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update_cache, "field 'rlUpdateCache' and method 'onViewClicked'");
    target.rlUpdateCache = finder.castView(view, R.id.rl_update_cache, "field 'rlUpdateCache'", RelativeLayout.class);
    rlUpdateCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_print_instructions, "field 'rlPrintInstructions' and method 'onViewClicked'");
    target.rlPrintInstructions = finder.castView(view, R.id.rl_print_instructions, "field 'rlPrintInstructions'", RelativeLayout.class);
    rlPrintInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_verson_info, "field 'rlVersonInfo' and method 'onViewClicked'");
    target.rlVersonInfo = finder.castView(view, R.id.rl_verson_info, "field 'rlVersonInfo'", RelativeLayout.class);
    rlVersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The up_true image is bound for display only; it gets no listener, so unbind just nulls it.
    target.up_true = finder.findRequiredViewAsType(source, R.id.up_true, "field 'up_true'", ImageView.class);
    // The description names only the method because there is no field, so a missing view's error
    // message mentions just onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClicked'");
    rlPrivacyPolicyView = view;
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
    // This check runs before anything is cleared, so a repeated call leaves state untouched and
    // only throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlModifyPassword = null;
    target.ivOpen4g = null;
    target.ivOpenFinger = null;
    target.rlUpdateCache = null;
    target.rlPrintInstructions = null;
    target.rlVersonInfo = null;
    target.up_true = null;

    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    ivOpen4gView.setOnClickListener(null);
    ivOpen4gView = null;
    ivOpenFingerView.setOnClickListener(null);
    ivOpenFingerView = null;
    rlUpdateCacheView.setOnClickListener(null);
    rlUpdateCacheView = null;
    rlPrintInstructionsView.setOnClickListener(null);
    rlPrintInstructionsView = null;
    rlVersonInfoView.setOnClickListener(null);
    rlVersonInfoView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;

    this.target = null;
  }
}
