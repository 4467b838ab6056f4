/*
 * Connects four card views in GuideFragment1's layout to the fragment's fields and to its
 * onViewClicked(View) handler, and disconnects them on unbind. Each card is found once as a View,
 * cast to LinearLayout for the field, kept in a private field and given a debouncing click
 * listener that forwards the clicked card. unbind nulls the target's fields, then detaches the
 * listeners through the kept views, and it throws if the binding was already cleared.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class GuideFragment1Unbinder<T extends GuideFragment1> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can still reach the card views after the target's fields have been
     * nulled.
     */
    private View ycCardScreeningView;
    private View ycCardComprehensiveView;
    private View ycCardNursingView;
    private View ycCardSpecialView;

    public GuideFragment1Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.yc_card_screening, "field 'ycCardScreening' and method 'onViewClicked'");
        // castView throws if the card is not a LinearLayout, so changing the card's view type in
        // the layout means changing the field type too.
        target.ycCardScreening = finder.castView(view, R.id.yc_card_screening, "field 'ycCardScreening'", LinearLayout.class);
        ycCardScreeningView = view;
        // Debouncing keeps a quick double tap on a card from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_comprehensive, "field 'ycCardComprehensive' and method 'onViewClicked'");
        target.ycCardComprehensive = finder.castView(view, R.id.yc_card_comprehensive, "field 'ycCardComprehensive'", LinearLayout.class);
        ycCardComprehensiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_nursing, "field 'ycCardNursing' and method 'onViewClicked'");
        target.ycCardNursing = finder.castView(view, R.id.yc_card_nursing, "field 'ycCardNursing'", LinearLayout.class);
        ycCardNursingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.yc_card_special, "field 'ycCardSpecial' and method 'onViewClicked'");
        target.ycCardSpecial = finder.castView(view, R.id.yc_card_special, "field 'ycCardSpecial'", LinearLayout.class);
        ycCardSpecialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ycCardScreening = null;
        target.ycCardComprehensive = null;
        target.ycCardNursing = null;
        target.ycCardSpecial = null;

        // Clearing each listener releases the anonymous class's captured reference to target.
        ycCardScreeningView.setOnClickListener(null);
        ycCardScreeningView = null;
        ycCardComprehensiveView.setOnClickListener(null);
        ycCardComprehensiveView = null;
        ycCardNursingView.setOnClickListener(null);
        ycCardNursingView = null;
        ycCardSpecialView.setOnClickListener(null);
        ycCardSpecialView = null;

        this.target = null;
    }
}
