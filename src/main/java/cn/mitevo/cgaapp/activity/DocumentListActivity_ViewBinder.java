/*
 * Binds DocumentListActivity's views by returning a DocumentListActivityBinder built from the
 * target, finder and source as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentListActivity_ViewBinder implements ViewBinder<DocumentListActivity> {
  @Override
  public Unbinder bind(Finder finder, DocumentListActivity target, Object source) {
    return new DocumentListActivityBinder<>(target, finder, source);
  }
}
