/*
 * Butter Knife ViewBinder for GuideFragment2: bind passes the target, finder and source to a new
 * GuideFragment2Binding and returns it.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideFragment2_ViewBinder implements ViewBinder<GuideFragment2> {
  @Override public Unbinder bind(Finder finder, GuideFragment2 target,
          Object source) {
    return new GuideFragment2Binding<>(target, finder, source);
  }
}
