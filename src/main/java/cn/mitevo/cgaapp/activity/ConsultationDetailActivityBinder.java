/*
 * Pulls eight views of a ConsultationDetailActivity out of the source by id and assigns them to
 * its fields: a recycler view, an image, five text views and a CountDownView. No listeners are
 * attached, so unbind only nulls the eight fields and the activity reference.
 */
package cn.mitevo.cgaapp.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.widget.CountDownView;

public class ConsultationDetailActivityBinder<T extends ConsultationDetailActivity> implements Unbinder {
  protected T target;

  public ConsultationDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyview = finder.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.ivFavicon = finder.findRequiredViewAsType(source, R.id.iv_favicon, "field 'ivFavicon'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvInitiator = finder.findRequiredViewAsType(source, R.id.tv_initiator, "field 'tvInitiator'", TextView.class);
    target.tvAssessor = finder.findRequiredViewAsType(source, R.id.tv_assessor, "field 'tvAssessor'", TextView.class);
    // The lookup is typed as CountDownView, so a layout whose tv_count_time view is any other
    // class fails here at bind time rather than on later use.
    target.tvCountTime = finder.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", CountDownView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyview = null;
    target.ivFavicon = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvInitiator = null;
    target.tvAssessor = null;
    target.tvCountTime = null;
    target.tvStatus = null;

    this.target = null;
  }
}
