/*
 * Binds GuideHelpActivity by passing the target, finder and source to a new
 * GuideHelpActivityUnbinder and returning it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideHelpActivity_ViewBinder implements ViewBinder<GuideHelpActivity> {
  @Override
  public Unbinder bind(Finder finder, GuideHelpActivity target,
      Object source) {
    return new GuideHelpActivityUnbinder<>(target, finder, source);
  }
}
