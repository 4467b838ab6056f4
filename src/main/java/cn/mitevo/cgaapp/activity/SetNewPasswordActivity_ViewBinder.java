/*
 * ButterKnife view binder whose bind returns a new SetNewPasswordActivityBinding for the target,
 * finder and source as an Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetNewPasswordActivity_ViewBinder implements ViewBinder<SetNewPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNewPasswordActivity target, Object source) {
    return new SetNewPasswordActivityBinding<>(target, finder, source);
  }
}
