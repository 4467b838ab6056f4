/*
 * Shows or hides an empty-state TextView next to a list, and ties a SwipeRefreshLayout's enabled
 * state to the list's scroll position. Both setEmptyView variants only decide whether the list
 * counts as empty. They leave the view work to showEmptyText, which creates the text once per
 * parent and finds it again by its tag. updateEmptyView instead swaps between two refresh layouts
 * that the caller provides.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表为空时显示提示文字；下拉刷新只在列表滚到顶部时可用
 */
public class RecyclerViewUtils {
    private static final String EMPTY_TAG = "RecyclerViewUtils.empty";

    public static void setEmptyView(Context context, RecyclerView recyclerView, String msg) {
        // So a count of 0 or 1 counts as empty, as does a missing adapter.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // 这些列表的最后一行是“加载更多”的footer
        showEmptyText(context, recyclerView, msg, adapter == null || adapter.getItemCount() <= 1);
    }

    public static void setEmptyView(Context context, ListView listView, String msg) {
        showEmptyText(context, listView, msg, listView.getAdapter() == null || listView.getAdapter().getCount() == 0);
    }

    /**
     * 空列表时隐藏列表的刷新布局，显示空页面的刷新布局
     */
    public static void updateEmptyView(Context context, ListView listView, SwipeRefreshLayout listRefresh, SwipeRefreshLayout emptyRefresh, String msg) {
        boolean empty = listView.getAdapter() == null || listView.getAdapter().getCount() == 0;
        listRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyRefresh.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public static void bindRefreshLayout(final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(-1) is false only at the top, so refresh is enabled only
                // there; the state changes only on scroll events.
                refreshLayout.setEnabled(!rv.canScrollVertically(-1));
            }
        });
    }

    /**
     * 提示文字加在列表（或包着它的刷新布局）前面，第一次用到时创建
     */
    private static void showEmptyText(Context context, View list, String msg, boolean empty) {
        View host = list;
        // Climbs past any nested refresh layouts so the text becomes a sibling of the outermost
        // one rather than its child, because a SwipeRefreshLayout expects a single child.
        while (host.getParent() instanceof SwipeRefreshLayout) {
            host = (View) host.getParent();
        }
        ViewGroup parent = (ViewGroup) host.getParent();
        // A list that is not yet attached to a parent gets no empty text.
        if (parent == null) {
            return;
        }
        TextView emptyText = (TextView) parent.findViewWithTag(EMPTY_TAG);
        if (emptyText == null) {
            emptyText = new TextView(context);
            emptyText.setTag(EMPTY_TAG);
            emptyText.setGravity(Gravity.CENTER);
            int padding = AppUtils.dp2px(context, 40);
            emptyText.setPadding(0, padding, 0, padding);
            // Inserting at the host's index places the text just before the host, at full width.
            parent.addView(emptyText, parent.indexOfChild(host), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        emptyText.setText(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
