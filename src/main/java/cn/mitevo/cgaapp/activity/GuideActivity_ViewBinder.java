/*
 * Binds GuideActivity by creating a GuideActivityUnbinder from the target, finder and source and
 * returning it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override
  public Unbinder bind(Finder finder, GuideActivity target,
      Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
