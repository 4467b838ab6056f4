/*
 * Fills the activity's three password fields and its button from the view hierarchy, and routes
 * button clicks to the activity's no-argument onViewClicked through a listener that drops rapid
 * repeat clicks. The constructor must run once the layout exists, since each lookup throws when
 * the id is absent; unbind then reverses every step exactly once.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ModifyPasswordActivityBinder<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener, which holds the target through the captured
   * final parameter.
   */
  private View btnModifyPwdView;

  public ModifyPasswordActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etOldPwd = finder.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = finder.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_modify_pwd, "field 'btnModifyPwd' and method 'onViewClicked'");
    target.btnModifyPwd = finder.castView(view, R.id.btn_modify_pwd, "field 'btnModifyPwd'", Button.class);
    btnModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnModifyPwd = null;

    // Detaching the listener breaks the view's reference back to the activity.
    btnModifyPwdView.setOnClickListener(null);
    btnModifyPwdView = null;

    this.target = null;
  }
}
