/*
 * Hands ButterKnife binding of VersionInfoActivity to VersionInfoActivityBinding, returned as the
 * Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionInfoActivity_ViewBinder implements ViewBinder<VersionInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, VersionInfoActivity target, Object source) {
    return new VersionInfoActivityBinding<>(target, finder, source);
  }
}
