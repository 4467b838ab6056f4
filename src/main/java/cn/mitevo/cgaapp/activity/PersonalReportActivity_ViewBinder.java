/*
 * ButterKnife binder for PersonalReportActivity: bind passes the target, finder and source to a
 * PersonalReportActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalReportActivity_ViewBinder implements ViewBinder<PersonalReportActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalReportActivity target, Object source) {
    return new PersonalReportActivityBinder<>(target, finder, source);
  }
}
