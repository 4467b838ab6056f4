/*
 * Binds a ListView, two SwipeRefreshLayouts and a count TextView from a source into the fragment's
 * fields, with no click handling. unbind clears the four fields and the target, and may run once.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class MyAssessmentFragmentBinding<T extends MyAssessmentFragment> implements Unbinder {
    protected T target;

    public MyAssessmentFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The field recyview is typed here as a ListView, not a RecyclerView; castView throws if
        // the view with rl id recyview has some other type.
        target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", ListView.class);
        target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
        // swiprefresh2 has its own id, so the layout has to contain both refresh containers or
        // binding throws.
        target.swiprefresh2 = finder.findRequiredViewAsType(source, R.id.swiprefresh2, "field 'swiprefresh2'", SwipeRefreshLayout.class);
        target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.recyview = null;
        target.swiprefresh = null;
        target.swiprefresh2 = null;
        target.tv_count = null;

        this.target = null;
    }
}
