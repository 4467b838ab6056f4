/*
 * Butter Knife binder for EducationActivity: bind passes target, finder and source to
 * EducationActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EducationActivity_ViewBinder implements ViewBinder<EducationActivity> {
  @Override
  public Unbinder bind(Finder finder, EducationActivity target, Object source) {
    return new EducationActivityBinder<>(target, finder, source);
  }
}
