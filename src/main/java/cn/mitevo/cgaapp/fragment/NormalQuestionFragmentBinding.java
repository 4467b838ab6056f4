/*
 * Binds the search controls of a question list from a source into the fragment: a ClearEditText
 * input, a delete ImageView, the LinearLayout around the edit area, a RecyclerView and a
 * SwipeRefreshLayout. No listeners are attached here, and unbind only clears the five fields and
 * the target.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.ClearEditText;

public class NormalQuestionFragmentBinding<T extends NormalQuestionFragment> implements Unbinder {
    protected T target;

    public NormalQuestionFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.etSearchContent = finder.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", ClearEditText.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llEditContent = finder.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'llEditContent'", LinearLayout.class);
        // Here the ids and field names differ: rl id recyview fills recyclerView, and rl id
        // swiprefresh fills swipeRefreshLayout on the next line.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because the target is dropped at the end of unbind, a repeated call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.etSearchContent = null;
        target.ivDelete = null;
        target.llEditContent = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
