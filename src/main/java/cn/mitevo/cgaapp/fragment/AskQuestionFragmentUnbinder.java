/*
 * Binds the views of AskQuestionFragment's layout into the fragment's fields and hooks the commit
 * area to its onViewClicked handler, then undoes all of it on unbind. The constructor looks up
 * each id in source through the Butter Knife Finder, which throws if a required view is missing or
 * has the wrong type. The commit view is also kept here so that unbind can detach its click
 * listener. unbind may run once per binding, and a second call throws because target is already
 * null.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.NoScrollGridView;

public class AskQuestionFragmentUnbinder<T extends AskQuestionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener, since the target's rlCommit field is
     * nulled separately.
     */
    private View rlCommitView;

    public AskQuestionFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.etPaint = finder.findRequiredViewAsType(source, R.id.et_paint, "field 'etPaint'", EditText.class);
        target.et_feedback_title = finder.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'et_feedback_title'", EditText.class);
        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.photoGridview = finder.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGridview'", NoScrollGridView.class);
        target.rgGroup1 = finder.findRequiredViewAsType(source, R.id.rg_group1, "field 'rgGroup1'", RadioGroup.class);
        target.rgGroup2 = finder.findRequiredViewAsType(source, R.id.rg_group2, "field 'rgGroup2'", RadioGroup.class);
        View view;
        // Looked up as a plain View first, so the same reference serves both the typed field and
        // the listener registration.
        view = finder.findRequiredView(source, R.id.rl_commit, "field 'rlCommit' and method 'onViewClicked'");
        target.rlCommit = finder.castView(view, R.id.rl_commit, "field 'rlCommit'", RelativeLayout.class);
        rlCommitView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks, so a double tap does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.rb1 = finder.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = finder.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = finder.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.rb4 = finder.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
        target.rb5 = finder.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a repeated unbind fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPaint = null;
        target.et_feedback_title = null;
        target.llContent = null;
        target.photoGridview = null;
        target.rgGroup1 = null;
        target.rgGroup2 = null;
        target.rlCommit = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rb5 = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // view no longer keeps the fragment reachable.
        rlCommitView.setOnClickListener(null);
        rlCommitView = null;

        this.target = null;
    }
}
