/*
 * Butter Knife's ViewBinder hook for CgaActivity, returning a new CgaActivityBinder built from the
 * target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CgaActivity_ViewBinder implements ViewBinder<CgaActivity> {
  @Override
  public Unbinder bind(Finder finder, CgaActivity target, Object source) {
    return new CgaActivityBinder<>(target, finder, source);
  }
}
