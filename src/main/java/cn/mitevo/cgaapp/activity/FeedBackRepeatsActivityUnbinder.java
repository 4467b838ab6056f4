/*
 * Binds the message list, input box and send button of a FeedBackRepeatsActivity layout to the
 * activity. The send view gets a debounced click listener that calls target.onViewClicked().
 * unbind nulls the fields, removes that listener, and throws if it is called a second time.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class FeedBackRepeatsActivityUnbinder<T extends FeedBackRepeatsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.send so the listener can still be removed after that field is
   * nulled.
   */
  private View sendView;

  public FeedBackRepeatsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.msgListView = finder.findRequiredViewAsType(source, R.id.msg_list_view, "field 'msgListView'", ListView.class);
    target.inputText = finder.findRequiredViewAsType(source, R.id.input_text, "field 'inputText'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = finder.castView(view, R.id.send, "field 'send'", ImageView.class);
    sendView = view;
    // Debouncing drops rapid repeat taps, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgListView = null;
    target.inputText = null;
    target.send = null;

    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
