/*
 * Places the PDF viewer widget and a position label, found by id in the source, onto the activity;
 * unbind nulls both fields and the target, throwing if repeated.
 */
package cn.mitevo.cgaapp.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfDetailActivityBinder<T extends PdfDetailActivity> implements Unbinder {
  protected T target;

  public PdfDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The view with this id must be the pdfviewer library's PDFView or a subclass for the cast to
    // succeed.
    target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvPosition = finder.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdfView = null;
    target.tvPosition = null;

    this.target = null;
  }
}
