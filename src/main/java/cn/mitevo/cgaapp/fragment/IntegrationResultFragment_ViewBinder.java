/*
 * Binds IntegrationResultFragment's views by returning an IntegrationResultFragmentBinding made
 * from the target, finder and source as its Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;

public final class IntegrationResultFragment_ViewBinder implements butterknife.internal.ViewBinder<IntegrationResultFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, IntegrationResultFragment target, Object source) {
    return new IntegrationResultFragmentBinding<>(target, finder, source);
  }
}
