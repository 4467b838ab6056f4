/*
 * Binds a VideoPlayActivity: a JZVideoPlayerStandard player, two clickable text views, two untyped
 * views and a ViewPager go into activity fields, and clicks on either text view go to
 * onViewClicked. Lookups and listener setup interleave, but each lookup is independent of the
 * rest. Unbind nulls the six fields, removes both listeners through the binder's own references
 * and releases the activity.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoPlayActivityBinder<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  private View tvDetailView;

  private View tvAboutVideoView;

  public VideoPlayActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The player is looked up with its library class, so the view at videoplayer must be a
    // JZVideoPlayerStandard or binding throws.
    target.playerStandard = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'playerStandard'", JZVideoPlayerStandard.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view1 and view2 are plain View lookups with no cast or listener.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    view = finder.findRequiredView(source, R.id.tv_about_video, "field 'tvAboutVideo' and method 'onViewClicked'");
    target.tvAboutVideo = finder.castView(view, R.id.tv_about_video, "field 'tvAboutVideo'", TextView.class);
    tvAboutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playerStandard = null;
    target.tvDetail = null;
    target.view1 = null;
    target.tvAboutVideo = null;
    target.view2 = null;
    target.viewpager = null;

    // Both listeners capture the activity; removing them lets it be released once unbind returns.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvAboutVideoView.setOnClickListener(null);
    tvAboutVideoView = null;

    this.target = null;
  }
}
