/*
 * Butter Knife entry point for NormalDetailActivity: bind returns a new NormalDetailActivityBinder
 * built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalDetailActivity_ViewBinder implements ViewBinder<NormalDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NormalDetailActivity target, Object source) {
    return new NormalDetailActivityBinder<>(target, finder, source);
  }
}
