/*
 * Assigns the web view and progress bar found by id in the source to the activity; unbind clears
 * both references and the target, so it can run once.
 */
package cn.mitevo.cgaapp.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class NewsDetailActivityBinder<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  public NewsDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // Like the lookup above, this throws if the id is missing or the view is not a ProgressBar.
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.progressbar = null;

    this.target = null;
  }
}
