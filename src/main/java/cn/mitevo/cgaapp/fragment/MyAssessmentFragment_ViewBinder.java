/*
 * Butter Knife binder for MyAssessmentFragment; bind creates a MyAssessmentFragmentBinding over
 * the target, finder and source and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAssessmentFragment_ViewBinder implements ViewBinder<MyAssessmentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyAssessmentFragment target, Object source) {
    return new MyAssessmentFragmentBinding<>(target, finder, source);
  }
}
