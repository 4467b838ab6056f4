/*
 * Binds a ClassLevelActivity's views by constructing a ClassLevelActivityBinder for the target and
 * returning it.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassLevelActivity_ViewBinder implements ViewBinder<ClassLevelActivity> {
  @Override public Unbinder bind(Finder finder, ClassLevelActivity target,
      Object source) {
    return new ClassLevelActivityBinder<>(target, finder, source);
  }
}
