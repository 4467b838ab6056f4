/*
 * Butter Knife ViewBinder for GuideFragment3: bind passes the target, finder and source to a new
 * GuideFragment3Binding and returns it.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideFragment3_ViewBinder implements ViewBinder<GuideFragment3> {
  @Override public Unbinder bind(Finder finder, GuideFragment3 target,
          Object source) {
    return new GuideFragment3Binding<>(target, finder, source);
  }
}
