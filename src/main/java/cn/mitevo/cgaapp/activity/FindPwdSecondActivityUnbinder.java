/*
 * Binds the code input, timer text and phone text of a FindPwdSecondActivity layout to the
 * activity. The timer text also gets a debounced listener that calls target.onViewClicked with the
 * clicked view. unbind must follow the constructor. It nulls the fields, detaches the listener
 * through timerView, and throws on a repeat call.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.jkb.vcedittext.VerificationCodeEditText;

public class FindPwdSecondActivityUnbinder<T extends FindPwdSecondActivity> implements Unbinder {
  protected T target;

  private View timerView;

  public FindPwdSecondActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing et_message_code view, or one that is not a VerificationCodeEditText, fails here
    // before any click handler is attached.
    target.etMessageCode = finder.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMessageCode'", VerificationCodeEditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The clicked view is passed through, so the activity's handler receives the timer view
        // itself.
        target.onViewClicked(view);
      }
    });
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMessageCode = null;
    target.tvTimer = null;
    target.tvPhone = null;

    timerView.setOnClickListener(null);
    timerView = null;

    this.target = null;
  }
}
