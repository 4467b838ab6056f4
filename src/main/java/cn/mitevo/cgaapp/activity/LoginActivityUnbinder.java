/*
 * Binds the username and password inputs and three clickable views of a LoginActivity layout: the
 * submit button, the request-address text and the forgot-password text. Each clickable view gets
 * its own debounced listener, and all of them call target.onViewClicked(view), so the activity
 * tells them apart by the view it receives. The three views are also kept in private fields,
 * because unbind nulls the activity's fields before it removes the listeners. unbind may run only
 * once, and a second call throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.ClearEditText;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginSubmitView;

  private View setRequestAddressView;

  private View forgotPwdView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etUsername = finder.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    // The local view variable is reused for each clickable lookup, and the matching private field
    // keeps a reference for unbind.
    View view;
    view = finder.findRequiredView(source, R.id.btn_login_submit, "field 'btnLoginSubmit' and method 'onViewClicked'");
    target.btnLoginSubmit = finder.castView(view, R.id.btn_login_submit, "field 'btnLoginSubmit'", Button.class);
    loginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Each view gets its own listener instance, and every instance captures the same target.
    view = finder.findRequiredView(source, R.id.tv_setRequestAddress, "field 'tvSetRequestAddress' and method 'onViewClicked'");
    target.tvSetRequestAddress = finder.castView(view, R.id.tv_setRequestAddress, "field 'tvSetRequestAddress'", TextView.class);
    setRequestAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = finder.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.btnLoginSubmit = null;
    target.tvSetRequestAddress = null;
    target.tvForgotPwd = null;

    // The listeners are detached in the same order they were attached. Skipping any one would
    // leave that view holding the activity.
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
    setRequestAddressView.setOnClickListener(null);
    setRequestAddressView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;

    this.target = null;
  }
}
