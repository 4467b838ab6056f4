/*
 * Fills three text labels, two input fields and a confirm row on the activity from the source
 * hierarchy, and routes taps on the confirm row to the activity's onViewClicked with no arguments.
 * The row is the only clickable view bound here, so no view is passed along. Unbind reverses
 * everything once and throws on a repeat call.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class PersonalInfoActivityBinder<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, which captured the activity as a final parameter.
   */
  private View rlConfirmView;

  public PersonalInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userRealName = finder.findRequiredViewAsType(source, R.id.user_real_name, "field 'userRealName'", TextView.class);
    target.tvUserIdCard = finder.findRequiredViewAsType(source, R.id.tv_user_id_card, "field 'tvUserIdCard'", TextView.class);
    target.etNumber = finder.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'onViewClicked'");
    // The row must be a RelativeLayout or subclass, otherwise the cast throws with the quoted
    // field name.
    target.rlConfirm = finder.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    rlConfirmView = view;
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

    target.userName = null;
    target.userRealName = null;
    target.tvUserIdCard = null;
    target.etNumber = null;
    target.etEmail = null;
    target.rlConfirm = null;

    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;

    this.target = null;
  }
}
