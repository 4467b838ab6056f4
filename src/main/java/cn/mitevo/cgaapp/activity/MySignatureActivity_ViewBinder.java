/*
 * Butter Knife entry point for MySignatureActivity: bind returns a new MySignatureActivityBinder
 * built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySignatureActivity_ViewBinder implements ViewBinder<MySignatureActivity> {
  @Override
  public Unbinder bind(Finder finder, MySignatureActivity target, Object source) {
    return new MySignatureActivityBinder<>(target, finder, source);
  }
}
