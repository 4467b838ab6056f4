/*
 * Hooks a CredentialsActivty up to its layout: eight views (four image views, three record text
 * views and a confirm layout) each go into an activity field and get a debounced click listener
 * calling onViewClicked, while a linear container is bound without one. The activity takes every
 * click through that one method and must branch on the clicked view. A private reference to each
 * clickable view lets unbind remove the eight listeners after the activity's fields are nulled.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class CredentialsActivityBinder<T extends CredentialsActivty> implements Unbinder {
  protected T target;

  /**
   * These private fields mirror the clickable activity fields, so unbind does not depend on the
   * activity still holding those views.
   */
  private View ivIdcardView;

  private View tvEducationRecordView;

  private View ivEducationView;

  private View tvProfessionalRecordView;

  private View ivPrefessionalView;

  private View tvLevelRecordView;

  private View ivLevelView;

  private View rlConfirmView;

  public CredentialsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The variable view is reused for each lookup: found once untyped, cast into the activity
    // field, remembered here and given its listener, so one object serves all three roles.
    View view;
    // The description names both field and method, so a missing iv_idcard view yields an error
    // that mentions each.
    view = finder.findRequiredView(source, R.id.iv_idcard, "field 'ivIdcard' and method 'onViewClicked'");
    target.ivIdcard = finder.castView(view, R.id.iv_idcard, "field 'ivIdcard'", ImageView.class);
    ivIdcardView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_education_record, "field 'tvEducationRecord' and method 'onViewClicked'");
    target.tvEducationRecord = finder.castView(view, R.id.tv_education_record, "field 'tvEducationRecord'", TextView.class);
    tvEducationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_education, "field 'ivEducation' and method 'onViewClicked'");
    target.ivEducation = finder.castView(view, R.id.iv_education, "field 'ivEducation'", ImageView.class);
    ivEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_professional_record, "field 'tvProfessionalRecord' and method 'onViewClicked'");
    target.tvProfessionalRecord = finder.castView(view, R.id.tv_professional_record, "field 'tvProfessionalRecord'", TextView.class);
    tvProfessionalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_prefessional, "field 'ivPrefessional' and method 'onViewClicked'");
    target.ivPrefessional = finder.castView(view, R.id.iv_prefessional, "field 'ivPrefessional'", ImageView.class);
    ivPrefessionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level_record, "field 'tvLevelRecord' and method 'onViewClicked'");
    target.tvLevelRecord = finder.castView(view, R.id.tv_level_record, "field 'tvLevelRecord'", TextView.class);
    tvLevelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel' and method 'onViewClicked'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    ivLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'onViewClicked'");
    target.rlConfirm = finder.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    rlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container has no click handler and gets a plain typed lookup; its place after the
    // listeners does not matter, as each lookup is independent.
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first; the private references below still point at the same
    // views, which is why the listeners can be detached afterwards.
    target.ivIdcard = null;
    target.tvEducationRecord = null;
    target.ivEducation = null;
    target.tvProfessionalRecord = null;
    target.ivPrefessional = null;
    target.tvLevelRecord = null;
    target.ivLevel = null;
    target.rlConfirm = null;
    target.llContainer = null;

    // Each setOnClickListener(null) detaches a listener that captures the activity, so the views
    // no longer keep it reachable.
    ivIdcardView.setOnClickListener(null);
    ivIdcardView = null;
    tvEducationRecordView.setOnClickListener(null);
    tvEducationRecordView = null;
    ivEducationView.setOnClickListener(null);
    ivEducationView = null;
    tvProfessionalRecordView.setOnClickListener(null);
    tvProfessionalRecordView = null;
    ivPrefessionalView.setOnClickListener(null);
    ivPrefessionalView = null;
    tvLevelRecordView.setOnClickListener(null);
    tvLevelRecordView = null;
    ivLevelView.setOnClickListener(null);
    ivLevelView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;

    // Nulling target last is what makes a later unbind hit the guard above.
    this.target = null;
  }
}
