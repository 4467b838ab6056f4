/*
 * Binds the home screen's views from a source into the fragment: a title text, a title container,
 * a Banner, a RecyclerView and five clickable views. All five clickable views (iv_notice, ll_cga,
 * ll_nursing, ll_special, tv_more) send their clicks to openDoor, each through a debouncing
 * listener. Views that are only displayed are fetched with findRequiredViewAsType and need no
 * private copy. Views that are clicked are kept in private fields so that unbind can take their
 * listeners off. unbind may be called only once.
 */
package cn.mitevo.cgaapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

import com.youth.banner.Banner;

public class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Only views that get a listener have a private copy like this one; tvTitle, rlTitleContainer,
     * mBanner and rcyNews are stored only on the target.
     */
    private View viewIvNotice;

    private View viewLlCga;

    private View viewLlNursing;

    private View viewLlSpecial;

    private View viewTvMore;

    public HomeFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the cast, and it throws if rl id tv_title
        // is missing or is not a TextView.
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The field name iv_notice does not follow the camel-case pattern of its neighbours; the
        // description string has to match the field as written.
        view = finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice' and method 'openDoor'");
        target.iv_notice = finder.castView(view, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
        viewIvNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // openDoor receives the clicked view, and that view is the only thing that tells
                // apart the five sources that share this handler.
                target.openDoor(v);
            }
        });
        // The title container is bound after iv_notice, so if this lookup fails, the notice
        // listener has already been attached.
        target.rlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitleContainer'", RelativeLayout.class);
        target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        view = finder.findRequiredView(source, R.id.ll_cga, "field 'llCga' and method 'openDoor'");
        target.llCga = finder.castView(view, R.id.ll_cga, "field 'llCga'", LinearLayout.class);
        viewLlCga = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDoor(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_nursing, "field 'llNursing' and method 'openDoor'");
        target.llNursing = finder.castView(view, R.id.ll_nursing, "field 'llNursing'", LinearLayout.class);
        viewLlNursing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDoor(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_special, "field 'llSpecial' and method 'openDoor'");
        target.llSpecial = finder.castView(view, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
        viewLlSpecial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDoor(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'openDoor'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDoor(v);
            }
        });
        // The last lookup runs after every listener is attached, so a missing rcy_news throws only
        // after all five views are already wired.
        target.rcyNews = finder.findRequiredViewAsType(source, R.id.rcy_news, "field 'rcyNews'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the private view fields
        // that were set to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // All nine target fields are cleared, covering both the display-only views and the
        // clickable ones.
        target.tvTitle = null;
        target.iv_notice = null;
        target.rlTitleContainer = null;
        target.mBanner = null;
        target.llCga = null;
        target.llNursing = null;
        target.llSpecial = null;
        target.tvMore = null;
        target.rcyNews = null;

        // Only the five clickable views are visited here, because only they were given listeners.
        viewIvNotice.setOnClickListener(null);
        viewIvNotice = null;
        viewLlCga.setOnClickListener(null);
        viewLlCga = null;
        viewLlNursing.setOnClickListener(null);
        viewLlNursing = null;
        viewLlSpecial.setOnClickListener(null);
        viewLlSpecial = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;

        // Dropping the target last turns the null check at the top into a once-only guard.
        this.target = null;
    }
}
