/*
 * Binds eleven views of an ExpertDetailActivity from the source: an icon, text views for price,
 * time and the expert's profile, a CircleImgaView and the price row. Only the price row, rl_price,
 * gets a click listener, which forwards to onViewClicked; everything else is display only. Unbind
 * nulls all eleven fields, detaches that single listener and releases the activity.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.CircleImgaView;

public class ExpertDetailActivityBinder<T extends ExpertDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The only private view reference, since rl_price is the only view here with a listener.
   */
  private View rlPriceView;

  public ExpertDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // Looked up untyped first so the same object can be both cast into rlPrice and given the
    // listener.
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivFavor must be a CircleImgaView; any other class at iv_favor makes this lookup throw.
    target.ivFavor = finder.findRequiredViewAsType(source, R.id.iv_favor, "field 'ivFavor'", CircleImgaView.class);
    target.tvExpertName = finder.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", TextView.class);
    target.tvOffice = finder.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvJobTitle = finder.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
    target.tvHospital = finder.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvSpecialty = finder.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tvSpecialty'", TextView.class);
    target.tvBackground = finder.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.rlPrice = null;
    target.ivFavor = null;
    target.tvExpertName = null;
    target.tvOffice = null;
    target.tvJobTitle = null;
    target.tvHospital = null;
    target.tvSpecialty = null;
    target.tvBackground = null;

    // Detached after the fields are cleared, using the binder's own reference since target.rlPrice
    // is already null.
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;

    this.target = null;
  }
}
