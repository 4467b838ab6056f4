/*
 * Hands Butter Knife a ModifyPasswordActivityBinder made from the activity, finder and source,
 * which serves as the returned Unbinder for the bound views.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordActivity_ViewBinder implements ViewBinder<ModifyPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPasswordActivity target, Object source) {
    return new ModifyPasswordActivityBinder<>(target, finder, source);
  }
}
