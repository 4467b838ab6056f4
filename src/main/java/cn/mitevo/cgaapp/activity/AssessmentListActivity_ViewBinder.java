/*
 * Butter Knife's ViewBinder hook for AssessmentListActivity, returning a new
 * AssessmentListActivityBinder built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentListActivity_ViewBinder implements ViewBinder<AssessmentListActivity> {
  @Override
  public Unbinder bind(Finder finder, AssessmentListActivity target, Object source) {
    return new AssessmentListActivityBinder<>(target, finder, source);
  }
}
