/*
 * Binds two assessment entry layouts into the activity and forwards clicks on either to the
 * activity's onViewClicked(View), which must distinguish them by the view passed. Unbind may run
 * once after construction; it nulls both fields, removes the two listeners and releases the
 * target.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class SpecialActivityBinding<T extends SpecialActivity> implements Unbinder {
  protected T target;

  private View llSkinAssessmentView;

  private View llCognitiveAssessmentView;

  public SpecialActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both layouts are required: if either id is missing or is not a LinearLayout, construction
    // throws and the activity has no binder to unbind.
    view = finder.findRequiredView(source, R.id.ll_skin_assessment, "field 'llSkinAssessment' and method 'onViewClicked'");
    target.llSkinAssessment = finder.castView(view, R.id.ll_skin_assessment, "field 'llSkinAssessment'", LinearLayout.class);
    llSkinAssessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cognitive_assessment, "field 'llCognitiveAssessment' and method 'onViewClicked'");
    target.llCognitiveAssessment = finder.castView(view, R.id.ll_cognitive_assessment, "field 'llCognitiveAssessment'", LinearLayout.class);
    llCognitiveAssessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.llSkinAssessment = null;
    target.llCognitiveAssessment = null;

    // Removing the listeners matters because each anonymous listener keeps the activity, and the
    // views could otherwise keep it alive.
    llSkinAssessmentView.setOnClickListener(null);
    llSkinAssessmentView = null;
    llCognitiveAssessmentView.setOnClickListener(null);
    llCognitiveAssessmentView = null;

    this.target = null;
  }
}
