/*
 * Generic list adapter that appends one footer row after the data for load-more feedback. Regular
 * rows inflate the subclass's item layout through BaseViewHolder and are filled by bindItem. The
 * footer uses a fixed layout whose progress bar, text and end view change with footerState. Each
 * holder carries a string tag set at creation, and binding picks item or footer by that tag. Under
 * a GridLayoutManager the footer spans the full row.
 */
package cn.mitevo.cgaapp.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Item and footer type codes returned by getItemViewType and read back in createHolder.
     */
    private final int TYPE_ITEM = 1;//普通Item View
    private final int TYPE_FOOTER = 2;//底部FootView
    /**
     * Starts at TYPE_FOOTER, which is 2, the same value as STATE_HIDDEN, so the footer is first
     * bound with its progress and text invisible.
     */
    private int footerState = TYPE_FOOTER;//上拉加载更多状态-默认为隐藏不显示
    // 当前加载状态
    public final int STATE_LOADING = 1;//底部文字加载进度条显示
    public final int STATE_HIDDEN = 2;//底部文字和进度条不显示
    public final int STATE_END = 3;//显示底部滑动不动了布局
    int layoutId;//item的布局id
    Context context;//上下文
    /**
     * Stored by reference in the constructor, so changes the caller makes to this list show up
     * after a notify call.
     */
    List<T> data;//数据源

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // One row more than the data, for the footer: 5 items give 6 rows, rows 0–4 for items and
        // row 5 for the footer. A null list gives 0 rows, so no footer either; an empty list gives
        // 1, the footer alone.
        return data == null ? 0 : data.size() + 1;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            BaseViewHolder viewHolder = BaseViewHolder.create(context, parent, layoutId);
            viewHolder.setTag("TYPE_ITEM");
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            viewHolder.setTag("TYPE_FOOTER");
            return viewHolder;
        }
        // Any other view type returns null.
        return null;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        // The tag set in createHolder picks the branch, so data.get(position) is reached only for
        // item rows, whose positions all lie below data.size().
        String tag = holder.getTag();
        if ("TYPE_ITEM".equals(tag)) {
            bindItem(holder, data.get(position), position);
        } else if ("TYPE_FOOTER".equals(tag)) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A state other than the three constants changes nothing, leaving the views as last
            // bound. STATE_HIDDEN uses INVISIBLE so the footer keeps its height, while STATE_END
            // uses GONE for the progress bar and text.
            switch (footerState) {
                case STATE_LOADING:
                    footerViewHolder.loadingProgress.setVisibility(View.VISIBLE);
                    footerViewHolder.loadingText.setVisibility(View.VISIBLE);
                    footerViewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_HIDDEN:
                    footerViewHolder.loadingProgress.setVisibility(View.INVISIBLE);
                    footerViewHolder.loadingText.setVisibility(View.INVISIBLE);
                    footerViewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_END:
                    footerViewHolder.loadingProgress.setVisibility(View.GONE);
                    footerViewHolder.loadingText.setVisibility(View.GONE);
                    footerViewHolder.endLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with 3 items getItemCount is 4 and position 3
        // gives 3 + 1 == 4.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * 绑定数据 子类实现
     *
     * @param holder
     * @param item
     */
    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    /**
     * 设置GridLayoutManager底部显示的效果
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Only a GridLayoutManager present at attach time gets this lookup; the footer takes
            // every span so it fills its own row, and each item takes one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();//底部视图占满整行
                    } else {
                        return 1;//普通item view 占一列
                    }
                }
            });

        }
    }

    /**
     * 底部view
     */
    private class FooterViewHolder extends BaseViewHolder {
        ProgressBar loadingProgress;
        TextView loadingText;
        LinearLayout endLayout;

        FooterViewHolder(View view) {
            super(view);
            this.loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading);
            this.loadingText = (TextView) view.findViewById(R.id.tv_loading);
            this.endLayout = (LinearLayout) view.findViewById(R.id.ll_end);
        }
    }

    //设置滚动状态
    public void setFooterState(int state) {
        footerState = state;
        // notifyDataSetChanged rebinds every row, not just the footer, so each state change
        // redraws the whole list.
        notifyDataSetChanged();
    }

}
