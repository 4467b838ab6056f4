/*
 * Butter Knife binder for IdCardActivity: bind builds an IdCardActivityUnbinder from the target,
 * finder and source and returns it for later release.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdCardActivity_ViewBinder implements ViewBinder<IdCardActivity> {

  @Override
  public Unbinder bind(Finder finder, final IdCardActivity target, Object source) {
    return new IdCardActivityUnbinder<>(target, finder, source);
  }
}
