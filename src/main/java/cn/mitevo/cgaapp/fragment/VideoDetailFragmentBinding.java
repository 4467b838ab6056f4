/*
 * Binds four TextViews from a source into the fragment: a name, a detail text, a view count and
 * producer. No listeners are attached; unbind clears the four fields and may run once.
 */
package cn.mitevo.cgaapp.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class VideoDetailFragmentBinding<T extends VideoDetailFragment> implements Unbinder {
    protected T target;

    public VideoDetailFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // If this view is missing or is not a TextView, this throws before the remaining three
        // fields are set.
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvLookNumber = finder.findRequiredViewAsType(source, R.id.tv_look_number, "field 'tvLookNumber'", TextView.class);
        target.producer = finder.findRequiredViewAsType(source, R.id.producer, "field 'producer'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvDetail = null;
        target.tvLookNumber = null;
        target.producer = null;

        this.target = null;
    }
}
