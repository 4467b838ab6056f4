/*
 * Lets Butter Knife fill the @BindView fields of PersonalAssResultListActivity by creating a
 * PersonalAssResultListActivityBinder from the target, finder and source it is given.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PersonalAssResultListActivity_ViewBinder implements ViewBinder<PersonalAssResultListActivity> {
  @Override public Unbinder bind(Finder finder, PersonalAssResultListActivity target, Object source) {
    return new PersonalAssResultListActivityBinder<>(target, finder, source);
  }
}
