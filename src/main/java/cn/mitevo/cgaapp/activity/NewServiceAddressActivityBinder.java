/*
 * Copies four text inputs and two clickable text views from the source hierarchy into the
 * activity, and forwards taps on the test and confirm controls to onViewClicked(View). Both
 * controls share one handler, so it must switch on the view id. Unbind clears all six fields,
 * removes both listeners, then drops the target; calling it twice throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class NewServiceAddressActivityBinder<T extends NewServiceAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the two clickable views, needed by unbind to detach their listeners.
   */
  private View btnTestView;

  private View btnConfirmView;

  public NewServiceAddressActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etAgreement = finder.findRequiredViewAsType(source, R.id.et_agreement, "field 'etAgreement'", EditText.class);
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPortNumber = finder.findRequiredViewAsType(source, R.id.et_port_number, "field 'etPortNumber'", EditText.class);
    target.etProjectName = finder.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'", TextView.class);
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2;
    // The confirm field is filled from the btn_ensure id, not an id matching its name, so the
    // handler sees btn_ensure as the id of this control.
    view2 = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view2, R.id.btn_ensure, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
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

    target.etAgreement = null;
    target.etAddress = null;
    target.etPortNumber = null;
    target.etProjectName = null;
    target.btnTest = null;
    target.btnConfirm = null;

    // Without removing these, each view would keep its listener and through it the activity.
    btnTestView.setOnClickListener(null);
    btnTestView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
