/*
 * Feeds a RecyclerView with consultation rows followed by one footer row that shows a loading,
 * hidden or end-of-list state. getItemCount adds the footer slot and getItemViewType marks the
 * last position as the footer. onCreateViewHolder stamps each holder with a string tag, and
 * onBindViewHolder reads that tag to decide whether to fill a row or set the footer's visibility.
 * The footer state is mutable and changes through setFooterState, while row buttons report back
 * through the OnConsultationActionListener set by setActionListener. Under a GridLayoutManager the
 * footer is stretched across the whole row.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.MyConsultationActivity;
import cn.mitevo.cgaapp.bean.MyConsultation;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CountDownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ConsultationViewHolder> {
    private Context mContext;
    private List<MyConsultation.DataBean.ContentBean> list;
    /**
     * TYPE_ITEM and TYPE_FOOTER are the view-type ids returned by getItemViewType and compared in
     * onCreateViewHolder and in the grid span lookup.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private OnConsultationActionListener listener;
    /**
     * Starts at TYPE_FOOTER, whose value 2 equals STATE_HIDDEN, so until setFooterState is called
     * the footer binds as hidden.
     */
    private int footerState = TYPE_FOOTER;
    /**
     * The footer state codes accepted by setFooterState; any other value matches no case in
     * onBindViewHolder, so the footer views keep whatever visibility they last had.
     */
    public final int STATE_LOADING = 1;
    public final int STATE_HIDDEN = 2;
    public final int STATE_END = 3;

    public ConsultationAdapter(MyConsultationActivity mContext, List<MyConsultation.DataBean.ContentBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Rebinds every row, not just the footer, so each visible row's countdown is started again
     * from its order time.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    @Override
    public ConsultationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types get a FooterViewHolder; the tag set here, not the class, is what
        // onBindViewHolder uses to tell a row from the footer. An unknown view type returns null.
        ConsultationViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_consultation_item, parent, false);
            holder = new FooterViewHolder(view);
            holder.setTag("TYPE_ITEM");
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            holder = new FooterViewHolder(view);
            holder.setTag("TYPE_FOOTER");
        }
        return holder;
    }

    @Override
    public void onViewRecycled(ConsultationViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.countDownView != null)
            holder.countDownView.cancel();
    }

    @Override
    public void onBindViewHolder(ConsultationViewHolder holder, final int position) {
        String tag = holder.getTag();
        if ("TYPE_ITEM".equals(tag)) {
            // Position here is always below list.size(), because the last position is the footer
            // and is tagged TYPE_FOOTER.
            holder.timeView.setText("开始时间：" + list.get(position).getStartTime());
            holder.numberView.setText("会诊人数：" + list.get(position).getExpertNumber());
            holder.initiatorView.setText("发起方：" + list.get(position).getInitiatorName());
            holder.assessorView.setText("被评估人：" + list.get(position).getOldPersonName());
            holder.statusView.setText(list.get(position).getFlowStatus());
            // Each bind restarts the countdown from the item's order time, replacing any countdown
            // left from the item this holder showed before.
            holder.countDownView.start(list.get(position).getOrderTime());
            // Loads the avatar with a placeholder image, center-crops it and then rounds its
            // corners, caches both source and result on disk, and cross-fades it in.
            Glide.with(mContext).load(list.get(position).getFavicon()).placeholder(R.mipmap.ic_empty_picture)
                    .transform(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext), new RoundedCornersTransformation(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.faviconView);

            // The click handlers capture the position this bind received and read the list at
            // click time, so they act on whatever item is then at that index.
            holder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(list.get(position).getId());
                    }
                }
            });

            holder.goConsultationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even the toast.
                    if (listener != null) {
                        // Only items flagged isOpenZoom pass their getZoomNum and getZoomPassword
                        // values on; other items show a toast instead.
                        if (list.get(position).isOpenZoom()) {
                            listener.onZoomClick(list.get(position).getZoomNum(), list.get(position).getZoomPassword());
                        } else {
                            ToastHelper.showToast("暂未开始");
                        }
                    }
                }
            });
        } else if ("TYPE_FOOTER".equals(tag)) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Each state sets all three footer views: loading shows the spinner and text; hidden
            // makes them INVISIBLE so they keep their space and collapses the end layout; end
            // collapses the spinner and text and shows the end layout.
            switch (footerState) {
                case STATE_LOADING://正在加载
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadingText.setVisibility(View.VISIBLE);
                    footerHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_HIDDEN://隐藏底部
                    footerHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerHolder.loadingText.setVisibility(View.INVISIBLE);
                    footerHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_END://到底了
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.loadingText.setVisibility(View.GONE);
                    footerHolder.endLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer; otherwise the footer takes one extra slot, so
        // an empty list still shows the footer alone.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 items the count is 4, so position 3 (3 + 1 == 4)
        // is TYPE_FOOTER and positions 0 to 2 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid the footer spans every column so it sits on its own row, while each item takes
        // one column; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Holds the views of a consultation row plus the tag that tells onBindViewHolder which kind of
     * row it is.
     */
    class ConsultationViewHolder extends RecyclerView.ViewHolder {
        private String tag;
        private TextView timeView;
        private TextView numberView;
        private TextView initiatorView;
        private TextView assessorView;
        private TextView statusView;
        private TextView detailView;
        private CountDownView countDownView;
        private TextView goConsultationView;
        private ImageView faviconView;


        /**
         * Looks up every row view by id even for footer holders, so those fields are null when the
         * footer layout has no view with those ids.
         */
        public ConsultationViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            initiatorView = (TextView) itemView.findViewById(R.id.tv_initiator);
            assessorView = (TextView) itemView.findViewById(R.id.tv_assessor);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            countDownView = (CountDownView) itemView.findViewById(R.id.tv_count_time);
            goConsultationView = (TextView) itemView.findViewById(R.id.tv_go_consultation);
            faviconView = (ImageView) itemView.findViewById(R.id.iv_favicon);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Adds the footer's spinner, loading text and end layout on top of the row fields.
     */
    private class FooterViewHolder extends ConsultationViewHolder {
        ProgressBar progressBar;
        TextView loadingText;
        LinearLayout endLayout;

        FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            loadingText = (TextView) view.findViewById(R.id.tv_loading);
            endLayout = (LinearLayout) view.findViewById(R.id.ll_end);
        }
    }

    /**
     * Replaces any earlier listener; with null, taps on row buttons are ignored.
     */
    public void setActionListener(OnConsultationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a row's detail button, which receives the item id, and its join button, which
     * receives the zoom number and password.
     */
    public interface OnConsultationActionListener {
        void onZoomClick(String zoomNum, String zoomPassword);

        void onDetailClick(int id);
    }
}
