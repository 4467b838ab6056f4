/*
 * Butter Knife entry point for MyFeedBackActivity: bind returns a new MyFeedBackActivityBinder
 * built from the target, finder and source as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFeedBackActivity_ViewBinder implements ViewBinder<MyFeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, MyFeedBackActivity target, Object source) {
    return new MyFeedBackActivityBinder<>(target, finder, source);
  }
}
