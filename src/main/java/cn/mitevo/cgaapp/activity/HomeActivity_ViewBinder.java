/*
 * Butter Knife binder for HomeActivity: bind builds a HomeActivityUnbinder from the target, finder
 * and source and returns it so the bindings can be released later.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {

  @Override
  public Unbinder bind(Finder finder, final HomeActivity target, Object source) {
    return new HomeActivityUnbinder<>(target, finder, source);
  }
}
