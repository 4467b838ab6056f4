/*
 * Binds ExpertListFragment's title, filter rows, search box, list and refresh layout, and routes
 * clicks on five views to the fragment's onViewClicked(View). Each clickable view is first found
 * as a plain View, cast into its typed field, remembered in a private field here and given a
 * debouncing listener. All five listeners pass the clicked view through, so onViewClicked has to
 * tell them apart by that view, for example by its id. unbind nulls every bound field, then
 * detaches the five listeners and forgets the views, and calling it twice throws.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class ExpertListFragmentUnbinder<T extends ExpertListFragment> implements Unbinder {
    protected T target;

    /**
     * One remembered view per click binding. unbind needs these because the target's own fields
     * are nulled before the listeners are removed.
     */
    private View tvMyConsultationView;
    private View rlAreaView;
    private View rlHospitalView;
    private View rlOfficeView;
    private View rlProfessionalTitleView;

    public ExpertListFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitleContainer'", RelativeLayout.class);
        target.ll_area_container = finder.findRequiredViewAsType(source, R.id.ll_area_container, "field 'll_area_container'", LinearLayout.class);
        View view;
        // The same view local is reused for each click binding, so its reference is copied into a
        // private field before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.tv_my_consultation, "field 'tvMyConsultation' and method 'onViewClicked'");
        target.tvMyConsultation = finder.castView(view, R.id.tv_my_consultation, "field 'tvMyConsultation'", TextView.class);
        tvMyConsultationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The five listeners are identical and differ only in the view they are set on,
                // which arrives here as the argument.
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
        target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        rlAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_hospital, "field 'rlHospital' and method 'onViewClicked'");
        target.rlHospital = finder.castView(view, R.id.rl_hospital, "field 'rlHospital'", RelativeLayout.class);
        rlHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_office, "field 'rlOffice' and method 'onViewClicked'");
        target.rlOffice = finder.castView(view, R.id.rl_office, "field 'rlOffice'", RelativeLayout.class);
        rlOfficeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_professional_title, "field 'rlProfessionalTitle' and method 'onViewClicked'");
        target.rlProfessionalTitle = finder.castView(view, R.id.rl_professional_title, "field 'rlProfessionalTitle'", RelativeLayout.class);
        rlProfessionalTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These views get no listener. The text views tvArea, tvHospital, tvDepartment and
        // tvExpertTitle have ids separate from the clickable rows above.
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // recyview and swiprefresh must be present in the layout, because findRequiredViewAsType
        // throws otherwise and the bind stops there.
        target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
        target.swiprefresh = finder.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
        target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvHospital = finder.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvExpertTitle = finder.findRequiredViewAsType(source, R.id.tv_expert_title, "field 'tvExpertTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.rlTitleContainer = null;
        target.ll_area_container = null;
        target.tvMyConsultation = null;
        target.rlArea = null;
        target.rlHospital = null;
        target.rlOffice = null;
        target.rlProfessionalTitle = null;
        target.etSearch = null;
        target.recyview = null;
        target.swiprefresh = null;
        target.tvArea = null;
        target.tvHospital = null;
        target.tvDepartment = null;
        target.tvExpertTitle = null;

        // This runs after the field nulling because it goes through this class's own copies of the
        // views, which are still set. Detaching drops each listener's captured reference to
        // target.
        tvMyConsultationView.setOnClickListener(null);
        tvMyConsultationView = null;
        rlAreaView.setOnClickListener(null);
        rlAreaView = null;
        rlHospitalView.setOnClickListener(null);
        rlHospitalView = null;
        rlOfficeView.setOnClickListener(null);
        rlOfficeView = null;
        rlProfessionalTitleView.setOnClickListener(null);
        rlProfessionalTitleView = null;

        this.target = null;
    }
}
