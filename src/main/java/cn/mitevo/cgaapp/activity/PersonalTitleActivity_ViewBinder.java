/*
 * ButterKnife binder for PersonalTitleActivity: bind passes the target, finder and source to a
 * PersonalTitleActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalTitleActivity_ViewBinder implements ViewBinder<PersonalTitleActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalTitleActivity target, Object source) {
    return new PersonalTitleActivityBinder<>(target, finder, source);
  }
}
