/*
 * Binds HomeFragment's views by returning a HomeFragmentBinding built from the target, finder and
 * source as the Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;

public final class HomeFragment_ViewBinder implements butterknife.internal.ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, HomeFragment target, Object source) {
    return new HomeFragmentBinding<>(target, finder, source);
  }
}
