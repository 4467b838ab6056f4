/*
 * Binds FindPwdActivity by creating a FindPwdActivityUnbinder from the target, finder and source
 * and returning it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPwdActivity_ViewBinder implements ViewBinder<FindPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindPwdActivity target,
      Object source) {
    return new FindPwdActivityUnbinder<>(target, finder, source);
  }
}
