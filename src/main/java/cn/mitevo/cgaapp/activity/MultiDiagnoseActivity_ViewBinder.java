/*
 * Implements ButterKnife's ViewBinder for MultiDiagnoseActivity by passing the target, finder and
 * source to a new MultiDiagnoseActivityBinder and returning it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiDiagnoseActivity_ViewBinder implements ViewBinder<MultiDiagnoseActivity> {
  @Override
  public Unbinder bind(Finder finder, MultiDiagnoseActivity target, Object source) {
    return new MultiDiagnoseActivityBinder<>(target, finder, source);
  }
}
