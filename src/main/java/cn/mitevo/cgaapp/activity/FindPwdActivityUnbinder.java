/*
 * Looks up the two text inputs and the next button of a FindPwdActivity layout by id and stores
 * them in the activity's fields. unbind reverses this by nulling them. It may run only once,
 * because target is cleared at the end and a second call throws.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class FindPwdActivityUnbinder<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  public FindPwdActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.etUser = finder.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btNext = finder.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUser = null;
    target.etPhone = null;
    target.btNext = null;

    this.target = null;
  }
}
