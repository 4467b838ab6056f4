/*
 * Binds a signature image and two text views used as delete and update buttons, sending taps on
 * either to the activity's onViewClicked(View). The passed view lets the activity tell delete from
 * update by id. Unbind reverses the bindings once: fields to null, listeners detached, target
 * cleared.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MySignatureActivityBinder<T extends MySignatureActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, which must clear the listener set on this view; the typed field on the
   * target is nulled separately.
   */
  private View btnDeleteView;

  private View btnUpdateView;

  public MySignatureActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivSignature = finder.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    // The delete control is cast to TextView, so the layout element with this id must be a
    // TextView or subclass, otherwise the cast throws.
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2;
    view2 = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view2, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    btnUpdateView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSignature = null;
    target.btnDelete = null;
    target.btnUpdate = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    this.target = null;
  }
}
