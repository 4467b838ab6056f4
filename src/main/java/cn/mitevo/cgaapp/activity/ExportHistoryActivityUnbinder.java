/*
 * Binds the views of an ExportHistoryActivity layout to the activity's fields and wires one click
 * handler, then undoes both in unbind. The constructor looks up each required view by id in source
 * through the Finder and assigns it to target. The select-time view also gets a debounced listener
 * that calls target.onViewClicked(). unbind must come after the constructor and may run only once,
 * because a second call throws.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.CircleImgaView;

public class ExportHistoryActivityUnbinder<T extends ExportHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the select-time view so unbind can detach its listener, since target.rlSelectTime is
   * already nulled by the time the listener is cleared.
   */
  private View selectTimeView;

  public ExportHistoryActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivFavicon = finder.findRequiredViewAsType(source, R.id.iv_favicon, "field 'ivFavicon'", CircleImgaView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = finder.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llHeadviewContainer = finder.findRequiredViewAsType(source, R.id.ll_headview_container, "field 'llHeadviewContainer'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click binding. The description names both uses, so
    // an error about a missing view points at each of them.
    view = finder.findRequiredView(source, R.id.yc_select_time, "field 'rlSelectTime' and method 'onViewClicked'");
    target.rlSelectTime = finder.castView(view, R.id.yc_select_time, "field 'rlSelectTime'", LinearLayout.class);
    selectTimeView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.tv_select_time = finder.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this stops a second clearing pass from reaching
    // the already nulled selectTimeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFavicon = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvAge = null;
    target.llHeadviewContainer = null;
    target.rlSelectTime = null;
    target.recyview = null;
    target.tv_select_time = null;

    // Without this step the view's listener would keep pointing at the unbound activity.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;

    this.target = null;
  }
}
