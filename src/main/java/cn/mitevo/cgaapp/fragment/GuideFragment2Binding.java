/*
 * Binds two LinearLayouts, yc_item1 and yc_item2, from a source into the fragment's fields and
 * sends clicks on either to its onViewClicked; unbind later undoes both steps.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class GuideFragment2Binding<T extends GuideFragment2> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.ycItem1 so that unbind can still reach this view to remove its
     * listener after the fragment's field is cleared.
     */
    private View viewYcItem1;

    private View viewYcItem2;

    public GuideFragment2Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if the source has no yc_item1, and castView throws if it is not
        // a LinearLayout; the description string is used in those errors.
        view = finder.findRequiredView(source, R.id.yc_item1, "field 'ycItem1' and method 'onViewClicked'");
        target.ycItem1 = finder.castView(view, R.id.yc_item1, "field 'ycItem1'", LinearLayout.class);
        viewYcItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both items share this handler, so onViewClicked receives the clicked view to
                // tell them apart.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_item2, "field 'ycItem2' and method 'onViewClicked'");
        target.ycItem2 = finder.castView(view, R.id.yc_item2, "field 'ycItem2'", LinearLayout.class);
        viewYcItem2 = view;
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
        // A second unbind call stops here instead of running on views that were already set to
        // null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.ycItem1 = null;
        target.ycItem2 = null;

        // The anonymous listener holds the target, so removing it keeps the view from keeping the
        // fragment reachable.
        viewYcItem1.setOnClickListener(null);
        viewYcItem1 = null;
        viewYcItem2.setOnClickListener(null);
        viewYcItem2 = null;

        this.target = null;
    }
}
