/*
 * Binds FeedBackRepeatsActivity by passing the target, finder and source to a new
 * FeedBackRepeatsActivityUnbinder and returning it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackRepeatsActivity_ViewBinder implements ViewBinder<FeedBackRepeatsActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedBackRepeatsActivity target,
      Object source) {
    return new FeedBackRepeatsActivityUnbinder<>(target, finder, source);
  }
}
