/*
 * Binds the recycler view with id recyview from the source to the activity's recyview field;
 * unbind nulls that field and the activity, and a repeated unbind throws.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class DocumentListActivityBinder<T extends DocumentListActivity> implements Unbinder {
  protected T target;

  public DocumentListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyview = null;

    this.target = null;
  }
}
