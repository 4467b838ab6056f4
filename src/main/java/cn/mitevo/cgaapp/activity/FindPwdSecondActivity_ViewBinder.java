/*
 * Binds FindPwdSecondActivity by handing the target, finder and source to a new
 * FindPwdSecondActivityUnbinder and returning it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPwdSecondActivity_ViewBinder implements ViewBinder<FindPwdSecondActivity> {
  @Override
  public Unbinder bind(Finder finder,
      FindPwdSecondActivity target, Object source) {
    return new FindPwdSecondActivityUnbinder<>(target, finder, source);
  }
}
