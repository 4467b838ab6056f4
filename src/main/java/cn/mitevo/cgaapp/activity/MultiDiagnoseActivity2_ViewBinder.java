/*
 * Implements ButterKnife's ViewBinder for MultiDiagnoseActivity2 by passing the target, finder and
 * source to a new MultiDiagnoseActivity2Binder and returning it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultiDiagnoseActivity2_ViewBinder implements ViewBinder<MultiDiagnoseActivity2> {
  @Override
  public Unbinder bind(Finder finder, MultiDiagnoseActivity2 target, Object source) {
    return new MultiDiagnoseActivity2Binder<>(target, finder, source);
  }
}
