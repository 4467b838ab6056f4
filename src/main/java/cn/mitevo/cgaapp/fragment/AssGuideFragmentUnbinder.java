/*
 * Fills AssGuideFragment's title, title container, tab strip and pager fields from the layout, and
 * clears them on unbind. No listeners are set, so unbind only nulls the four fields and the target
 * reference, and it throws if called a second time.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class AssGuideFragmentUnbinder<T extends AssGuideFragment> implements Unbinder {
    protected T target;

    public AssGuideFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The field name differs from the id: the view under rl_title is stored in
        // rlTitleContainer.
        target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitleContainer'", RelativeLayout.class);
        target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.rlTitleContainer = null;
        target.tabs = null;
        target.viewpager = null;

        this.target = null;
    }
}
