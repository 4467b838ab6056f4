package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;

public final class HomeFragment_ViewBinder implements butterknife.a.c_2<HomeFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, HomeFragment target, Object source) {
    return new HomeFragmentBinding<>(target, finder, source);
  }
}
