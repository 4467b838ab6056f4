/*
 * Loading is triggered on the change to idle, using the direction that onScrolled last recorded,
 * so a list resting at its end after an upward or zero-distance scroll does not load.
 */
package cn.mitevo.cgaapp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滚动到底部自动加载更多监听
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private boolean isScrollingDown = false;//是否向下滚动

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();//最后可见的item索引
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItem == layoutManager.getItemCount() - 1) {
            if(isScrollingDown){//向下滚动到底部不再滚动才加载判断不再滚动是RecyclerView到顶部也不加载
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each scroll step overwrites the flag, so a final step with dy of 0 or upward blocks
        // loading.
        isScrollingDown = dy > 0;
    }

    public abstract void onLoadMore();
}
