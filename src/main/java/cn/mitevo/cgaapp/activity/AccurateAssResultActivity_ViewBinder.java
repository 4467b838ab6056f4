/*
 * Butter Knife's ViewBinder hook for AccurateAssResultActivity, returning a new
 * AccurateAssResultActivity_Unbinder built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccurateAssResultActivity_ViewBinder implements ViewBinder<AccurateAssResultActivity> {
  @Override
  public Unbinder bind(Finder finder, AccurateAssResultActivity target, Object source) {
    return new AccurateAssResultActivity_Unbinder<>(target, finder, source);
  }
}
