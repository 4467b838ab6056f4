/*
 * Stores the swipe-menu list found under id recyview into AssResultFragment and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class AssResultFragmentUnbinder<T extends AssResultFragment> implements Unbinder {
    protected T target;

    public AssResultFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Throws if recyview is absent or is not a SwipeMenuListView.
        target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.recyview, "field 'swipeMenuListView'", SwipeMenuListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeMenuListView = null;

        this.target = null;
    }
}
