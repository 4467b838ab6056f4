/*
 * Butter Knife ViewBinder for GuideFragment1: bind passes the target, finder and source to a new
 * GuideFragment1Unbinder and returns it.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideFragment1_ViewBinder implements ViewBinder<GuideFragment1> {
  @Override public Unbinder bind(Finder finder, GuideFragment1 target,
          Object source) {
    return new GuideFragment1Unbinder<>(target, finder, source);
  }
}
