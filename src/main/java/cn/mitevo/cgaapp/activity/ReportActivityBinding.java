/*
 * Connects a report screen's layout to its activity. The constructor looks up a scroll view, three
 * button containers and seven buttons and stores them in activity fields. It routes every button
 * click to the activity's single onViewClicked(View) handler, which must tell the buttons apart by
 * the view it gets. The binder also keeps each clickable view itself so unbind can detach the
 * listeners. Unbind must follow the constructor and may run once; it nulls the activity fields,
 * removes the listeners and forgets the target.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ReportActivityBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener; the listener captures the activity, so a view left
   * holding it would keep the activity reachable.
   */
  private View btnCreateReportView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btnReviewPlanView;

  private View btConfirmView;

  private View btCancleView;

  /**
   * The target parameter is final because each anonymous listener below captures it. Every lookup
   * throws when the id is absent from the layout or the view has another type, and fields set
   * before that point stay set.
   */
  public ReportActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lvReport = finder.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.btn_create_report, "field 'btnCreateReport' and method 'onViewClicked'");
    target.btnCreateReport = finder.castView(view, R.id.btn_create_report, "field 'btnCreateReport'", Button.class);
    btnCreateReportView = view;
    // The debouncing listener drops clicks that follow an accepted click before the main thread
    // has run its re-enable step, so a quick double tap on the create button triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtnContainer1 = finder.findRequiredViewAsType(source, R.id.ll_btn_container1, "field 'llBtnContainer1'", LinearLayout.class);
    target.llBtnContainer2 = finder.findRequiredViewAsType(source, R.id.ll_btn_container2, "field 'llBtnContainer2'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = finder.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_review_plan, "field 'btnReviewPlan' and method 'onViewClicked'");
    target.btnReviewPlan = finder.castView(view, R.id.btn_review_plan, "field 'btnReviewPlan'", Button.class);
    btnReviewPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Confirm and cancel go to the same handler as the other buttons, so the activity tells them
    // apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    target.btCancle = finder.castView(view, R.id.bt_cancle, "field 'btCancle'", Button.class);
    btCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up last, after all listeners are set; if this container is missing, the buttons above
    // already hold listeners when the exception is thrown.
    target.llBtnContainer3 = finder.findRequiredViewAsType(source, R.id.ll_btn_container3, "field 'llBtnContainer3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, this check is the guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReport = null;
    target.btnCreateReport = null;
    target.llBtnContainer1 = null;
    target.llBtnContainer2 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btnReviewPlan = null;
    target.btConfirm = null;
    target.btCancle = null;
    target.llBtnContainer3 = null;

    // Listeners are removed after the fields are cleared, through the binder's own view
    // references, since the activity fields are already null by now.
    btnCreateReportView.setOnClickListener(null);
    btnCreateReportView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btnReviewPlanView.setOnClickListener(null);
    btnReviewPlanView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btCancleView.setOnClickListener(null);
    btCancleView = null;

    this.target = null;
  }
}
