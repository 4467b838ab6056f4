/*
 * Binds a name label, two password edit fields and a finish button into the activity. A finish
 * click calls the activity's no-argument onViewClicked(), so the clicked view is not passed on.
 * Unbind, valid once, clears the four fields and the button listener.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class SetNewPasswordActivityBinding<T extends SetNewPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Retained so unbind can detach the listener, which captures the activity.
   */
  private View btFinishView;

  public SetNewPasswordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etNpwd = finder.findRequiredViewAsType(source, R.id.et_npwd, "field 'etNpwd'", EditText.class);
    target.etApwd = finder.findRequiredViewAsType(source, R.id.et_apwd, "field 'etApwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = finder.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view argument is passed because the target's handler takes none; this works because
        // the finish button is the only view routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.etNpwd = null;
    target.etApwd = null;
    target.btFinish = null;

    btFinishView.setOnClickListener(null);
    btFinishView = null;

    this.target = null;
  }
}
