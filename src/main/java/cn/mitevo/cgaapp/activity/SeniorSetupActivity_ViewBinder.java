/*
 * ButterKnife view binder whose bind returns a new SeniorSetupActivityBinding for the target,
 * finder and source as an Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeniorSetupActivity_ViewBinder implements ViewBinder<SeniorSetupActivity> {
  @Override
  public Unbinder bind(Finder finder, SeniorSetupActivity target, Object source) {
    return new SeniorSetupActivityBinding<>(target, finder, source);
  }
}
