/*
 * Binds the profile screen from a source into the fragment. It fetches six display views: the
 * title, roles, username, a gender image, a blur image and up_true. It also wires nine clickable
 * rows, seven of them RelativeLayouts plus the CircleImgaView avatar and rl_my_cga, all sent to
 * the single onViewClicked handler. Eight of the clickable views are also stored on the target;
 * rl_my_cga is held only in a private field. unbind clears the fourteen target fields, removes all
 * nine listeners through the private copies and may run once.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.CircleImgaView;

/**
 * The private View fields below mirror exactly the views that get a click listener, and none of
 * the display-only ones.
 */
public class MineFragmentBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Needed because unbind nulls target.rlBaseinfo before it removes the listener through this
     * copy.
     */
    private View viewRlBaseinfo;

    private View viewRlMyAssessment;

    private View viewRlCredentials;

    private View viewRlMySignature;

    private View viewRlFeedback;

    private View viewRlLogout;

    private View viewRlSetup;

    /**
     * The avatar is clickable like the rows, so it has a private copy even though its stored type
     * is CircleImgaView rather than RelativeLayout.
     */
    private View viewCvMineAvatar;

    private View viewRlMyCga;

    public MineFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The field tv_mine_title keeps its underscore name; the description string must match the
        // field as written.
        target.tv_mine_title = finder.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'tv_mine_title'", TextView.class);
        view = finder.findRequiredView(source, R.id.rl_baseinfo, "field 'rlBaseinfo' and method 'onViewClicked'");
        target.rlBaseinfo = finder.castView(view, R.id.rl_baseinfo, "field 'rlBaseinfo'", RelativeLayout.class);
        viewRlBaseinfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_assessment, "field 'rlMyAssessment' and method 'onViewClicked'");
        target.rlMyAssessment = finder.castView(view, R.id.rl_my_assessment, "field 'rlMyAssessment'", RelativeLayout.class);
        viewRlMyAssessment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_credentials, "field 'rlCredentials' and method 'onViewClicked'");
        target.rlCredentials = finder.castView(view, R.id.rl_credentials, "field 'rlCredentials'", RelativeLayout.class);
        viewRlCredentials = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_signature, "field 'rlMySignature' and method 'onViewClicked'");
        target.rlMySignature = finder.castView(view, R.id.rl_my_signature, "field 'rlMySignature'", RelativeLayout.class);
        viewRlMySignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
        target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
        viewRlFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_setup is bound here, before rl_logout, while the private fields declare the logout
        // view before the setup view; only the constructor order affects which listeners are
        // already set if a lookup throws.
        view = finder.findRequiredView(source, R.id.rl_setup, "field 'rlSetup' and method 'onViewClicked'");
        target.rlSetup = finder.castView(view, R.id.rl_setup, "field 'rlSetup'", RelativeLayout.class);
        viewRlSetup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onViewClicked'");
        target.rlLogout = finder.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
        viewRlLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_mine_avatar, "field 'cvMineAvatar' and method 'onViewClicked'");
        // castView throws if cv_mine_avatar is not a CircleImgaView, after the listeners on the
        // six earlier rows are already attached.
        target.cvMineAvatar = finder.castView(view, R.id.cv_mine_avatar, "field 'cvMineAvatar'", CircleImgaView.class);
        viewCvMineAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMineRoles = finder.findRequiredViewAsType(source, R.id.tv_mine_roles, "field 'tvMineRoles'", TextView.class);
        target.tvMineUsername = finder.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
        target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.mBlurImageView = finder.findRequiredViewAsType(source, R.id.iv_blur, "field 'mBlurImageView'", ImageView.class);
        target.up_true = finder.findRequiredViewAsType(source, R.id.up_true, "field 'up_true'", ImageView.class);
        // The description names only the method because no target field receives rl_my_cga; the
        // row exists on the fragment only as a click source.
        view = finder.findRequiredView(source, R.id.rl_my_cga, "method 'onViewClicked'");
        // This private field is the only reference to the rl_my_cga row, so unbind depends on it
        // to remove that listener.
        viewRlMyCga = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked serves all nine views, so it has to branch on the view it
                // receives.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once this.target has been nulled at the end, any later unbind call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // There are fourteen fields: the six display views and the eight clickable views stored on
        // the target; rl_my_cga has no field to clear.
        target.tv_mine_title = null;
        target.rlBaseinfo = null;
        target.rlMyAssessment = null;
        target.rlCredentials = null;
        target.rlMySignature = null;
        target.rlFeedback = null;
        target.rlSetup = null;
        target.rlLogout = null;
        target.cvMineAvatar = null;
        target.tvMineRoles = null;
        target.tvMineUsername = null;
        target.ivGender = null;
        target.mBlurImageView = null;
        target.up_true = null;

        // The listeners are removed after the target fields are cleared, which works because these
        // private copies still hold the views.
        viewRlBaseinfo.setOnClickListener(null);
        viewRlBaseinfo = null;
        viewRlMyAssessment.setOnClickListener(null);
        viewRlMyAssessment = null;
        viewRlCredentials.setOnClickListener(null);
        viewRlCredentials = null;
        viewRlMySignature.setOnClickListener(null);
        viewRlMySignature = null;
        viewRlFeedback.setOnClickListener(null);
        viewRlFeedback = null;
        viewRlSetup.setOnClickListener(null);
        viewRlSetup = null;
        viewRlLogout.setOnClickListener(null);
        viewRlLogout = null;
        viewCvMineAvatar.setOnClickListener(null);
        viewCvMineAvatar = null;
        // rl_my_cga is cleaned up only here, since it was never stored on the target.
        viewRlMyCga.setOnClickListener(null);
        viewRlMyCga = null;

        // Set last so that the check at the top of unbind blocks a repeated call.
        this.target = null;
    }
}
