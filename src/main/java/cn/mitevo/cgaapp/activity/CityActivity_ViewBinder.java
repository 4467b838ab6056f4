/*
 * Binds a CityActivity's views through a new CityActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CityActivity_ViewBinder implements ViewBinder<CityActivity> {
  @Override public Unbinder bind(Finder finder, CityActivity target,
      Object source) {
    return new CityActivityBinder<>(target, finder, source);
  }
}
