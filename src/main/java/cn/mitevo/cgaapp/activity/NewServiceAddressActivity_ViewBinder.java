/*
 * Butter Knife entry point for NewServiceAddressActivity: bind returns a new
 * NewServiceAddressActivityBinder built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewServiceAddressActivity_ViewBinder implements ViewBinder<NewServiceAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, NewServiceAddressActivity target, Object source) {
    return new NewServiceAddressActivityBinder<>(target, finder, source);
  }
}
