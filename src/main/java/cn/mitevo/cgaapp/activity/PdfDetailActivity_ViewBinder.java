/*
 * Lets Butter Knife fill the @BindView fields of PdfDetailActivity by creating a
 * PdfDetailActivityBinder from the target, finder and source it is given.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PdfDetailActivity_ViewBinder implements ViewBinder<PdfDetailActivity> {
  @Override public Unbinder bind(Finder finder, PdfDetailActivity target, Object source) {
    return new PdfDetailActivityBinder<>(target, finder, source);
  }
}
