package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;

public final class IntegrationResultFragment_ViewBinder implements butterknife.a.c_2<IntegrationResultFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, IntegrationResultFragment target, Object source) {
    return new IntegrationResultFragmentBinding<>(target, finder, source);
  }
}
