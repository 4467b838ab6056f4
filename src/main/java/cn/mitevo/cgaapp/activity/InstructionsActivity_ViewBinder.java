/*
 * Butter Knife binder for InstructionsActivity: bind builds an InstructionsActivityUnbinder from
 * the target, finder and source and returns it so the bindings can be released.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstructionsActivity_ViewBinder implements ViewBinder<InstructionsActivity> {

  @Override
  public Unbinder bind(Finder finder, final InstructionsActivity target, Object source) {
    return new InstructionsActivityUnbinder<>(target, finder, source);
  }
}
