/*
 * Looks up an edit icon, three linear layouts, a commit button and a scroll view in the source
 * hierarchy and assigns them to the activity. Taps on the icon and on the button both reach
 * onViewClicked(View) with the tapped view, so the activity has to branch on its id; rapid repeat
 * taps are dropped. Unbind undoes the fields and listeners, then nulls the target so a second call
 * throws.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MultiDiagnoseActivityBinder<T extends MultiDiagnoseActivity> implements Unbinder {
  protected T target;

  /**
   * These two untyped references exist only so unbind can clear the click listeners, each of which
   * holds the activity.
   */
  private View ivEditDiseaseView;

  private View btCommitView;

  public MultiDiagnoseActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_edit_disease, "field 'ivEditDisease' and method 'onViewClicked'");
    target.ivEditDisease = finder.castView(view, R.id.iv_edit_disease, "field 'ivEditDisease'", ImageView.class);
    ivEditDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDiseaseContainer = finder.findRequiredViewAsType(source, R.id.ll_disease_container, "field 'llDiseaseContainer'", LinearLayout.class);
    target.llDisease = finder.findRequiredViewAsType(source, R.id.ll_disease, "field 'llDisease'", LinearLayout.class);
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    View view2;
    // Found first as a plain View so the listener can be attached, then cast to Button; a missing
    // id or another widget type throws, naming both the field and the method.
    view2 = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = finder.castView(view2, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEditDisease = null;
    target.llDiseaseContainer = null;
    target.llDisease = null;
    target.llContainer = null;
    target.btCommit = null;
    target.scrollView = null;

    ivEditDiseaseView.setOnClickListener(null);
    ivEditDiseaseView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;

    this.target = null;
  }
}
