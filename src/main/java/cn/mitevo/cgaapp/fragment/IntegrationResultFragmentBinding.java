/*
 * Binds a RecyclerView and a SwipeRefreshLayout from a source into the fragment's recyview and
 * swiprefresh fields, with no click handling. unbind clears both fields and may run only once.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class IntegrationResultFragmentBinding<T extends IntegrationResultFragment> implements Unbinder {
    protected T target;

    public IntegrationResultFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
        target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target left by a previous unbind makes a second call throw.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.recyview = null;
        target.swiprefresh = null;

        this.target = null;
    }
}
