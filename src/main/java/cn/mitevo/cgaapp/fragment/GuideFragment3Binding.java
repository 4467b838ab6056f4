/*
 * Binds four LinearLayout cards (screening, comprehensive, nursing, special) from a source into
 * the fragment's fields and routes clicks on all of them to one onViewClicked handler. The
 * constructor looks up each card, casts it, keeps a private copy and attaches a debouncing
 * listener, one card after another. unbind must run at most once: it clears the fragment's fields,
 * then takes the listeners off through the private copies and drops the target. If a later lookup
 * throws, the listeners already set on earlier cards stay in place.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class GuideFragment3Binding<T extends GuideFragment3> implements Unbinder {
    protected T target;

    /**
     * This private copy lets unbind remove the click listener even after target.ycCardScreening
     * has been cleared.
     */
    private View viewYcCardScreening;

    private View viewYcCardComprehensive;

    private View viewYcCardNursing;

    private View viewYcCardSpecial;

    public GuideFragment3Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // This throws if yc_card_screening is absent from the source; castView on the next line
        // throws if that view is not a LinearLayout.
        view = finder.findRequiredView(source, R.id.yc_card_screening, "field 'ycCardScreening' and method 'onViewClicked'");
        target.ycCardScreening = finder.castView(view, R.id.yc_card_screening, "field 'ycCardScreening'", LinearLayout.class);
        viewYcCardScreening = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four cards call the same method, and the clicked view is passed so the
                // handler can tell which card was pressed.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_comprehensive, "field 'ycCardComprehensive' and method 'onViewClicked'");
        target.ycCardComprehensive = finder.castView(view, R.id.yc_card_comprehensive, "field 'ycCardComprehensive'", LinearLayout.class);
        viewYcCardComprehensive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_nursing, "field 'ycCardNursing' and method 'onViewClicked'");
        target.ycCardNursing = finder.castView(view, R.id.yc_card_nursing, "field 'ycCardNursing'", LinearLayout.class);
        viewYcCardNursing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_special, "field 'ycCardSpecial' and method 'onViewClicked'");
        target.ycCardSpecial = finder.castView(view, R.id.yc_card_special, "field 'ycCardSpecial'", LinearLayout.class);
        viewYcCardSpecial = view;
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
        // this.target becomes null only at the end of unbind, so a repeated call is caught here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields means the fragment no longer holds views from a layout that has
        // been released.
        target.ycCardScreening = null;
        target.ycCardComprehensive = null;
        target.ycCardNursing = null;
        target.ycCardSpecial = null;

        // Each listener holds the target, so it is removed from the view as well as having the
        // reference nulled.
        viewYcCardScreening.setOnClickListener(null);
        viewYcCardScreening = null;
        viewYcCardComprehensive.setOnClickListener(null);
        viewYcCardComprehensive = null;
        viewYcCardNursing.setOnClickListener(null);
        viewYcCardNursing = null;
        viewYcCardSpecial.setOnClickListener(null);
        viewYcCardSpecial = null;

        // Set last so that this field also acts as the marker for the check at the start of
        // unbind.
        this.target = null;
    }
}
