/*
 * Hands ButterKnife binding of TogetherRecordActivity to TogetherRecordActivityBinding, which is
 * returned as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TogetherRecordActivity_ViewBinder implements ViewBinder<TogetherRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, TogetherRecordActivity target, Object source) {
    return new TogetherRecordActivityBinding<>(target, finder, source);
  }
}
