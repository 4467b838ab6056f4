/*
 * ButterKnife view binder whose bind returns a new ProfessionalActivityBinding for the target,
 * finder and source, typed as an Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfessionalActivity_ViewBinder implements ViewBinder<ProfessionalActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfessionalActivity target, Object source) {
    return new ProfessionalActivityBinding<>(target, finder, source);
  }
}
