/*
 * Shows the user's messages in a pull-to-refresh list loaded through the inherited presenter.
 * initView builds an adapter over the shared list field. initData sends the first request, and
 * onRefresh empties the list before sending the same request again. onSuccess appends the results
 * tagged with messageTag, and onSuccess and onFailure both stop the refresh spinner. onSuccess
 * uses adapter, so it depends on initView having run first; tapping a row opens NewsDetailActivity
 * with "type" set to "message" and the item's url.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.MessageBean;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageAcitivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout mSwiprefresh;

    /**
     * The adapter is built with this list, and the code changes the list itself and then calls
     * notifyDataSetChanged, so this list's contents are what the screen shows.
     */
    private List<MessageBean.DataBean> list = new ArrayList<>();
    /**
     * The value is declared final and set from a literal, which makes it a constant, and that is
     * what allows it to be a case label in onSuccess.
     */
    private final String messageTag = "GETMESSAGE";
    private BaseRecyclerAdapter<MessageBean.DataBean> adapter;

    @Override
    public void initView() {
        setTitleText("消息");
        // Makes a swipe-down call onRefresh on this activity.
        mSwiprefresh.setOnRefreshListener(this);
        //初始化Adapter
        adapter = new BaseRecyclerAdapter<MessageBean.DataBean>(MessageAcitivity.this, list, R.layout.message_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final MessageBean.DataBean item, int position) {
                ((TextView) holder.findView(R.id.tv_time)).setText(item.getTime());
                ((TextView) holder.findView(R.id.tv_message)).setText(item.getContent());
                ((TextView) holder.findView(R.id.tv_title)).setText(item.getTitle());
                Glide.with(MessageAcitivity.this).load(item.getThumbUrl()).placeholder(R.mipmap.ic_empty_picture).into((ImageView) holder.findView(R.id.iv_icon));
                // The listener is replaced each time the row is bound, and it captures the final
                // item so a tap opens the url of the message currently shown in that row.
                holder.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看消息详情
                        Intent intent = new Intent(MessageAcitivity.this, NewsDetailActivity.class);
                        intent.putExtra("type", "message");
                        intent.putExtra("url", item.getUrl());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String tag, String url, Exception e, Object data) {
        super.onFailure(tag, url, e, data);
        // Stops the spinner on failure too; otherwise it would keep spinning after a failed
        // refresh.
        mSwiprefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        mSwiprefresh.setRefreshing(false);
        // super.onSuccess runs for every tag, and only messageTag is handled here.
        switch (tag){
            case messageTag:
                MessageBean messageBean = (MessageBean) data;
                // When result is false nothing is added, so after a refresh the list stays empty.
                if(messageBean.isResult()){
                    // Appends rather than replaces; results are not doubled only because onRefresh
                    // clears the list before it asks again.
                    list.addAll(messageBean.getData());
                    adapter.setFooterState(2);
                    adapter.notifyDataSetChanged();
                    RecyclerViewUtils.setEmptyView(MessageAcitivity.this,mRecyclerView,"");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {
        presenter.getMessages(messageTag, ApiPaths.userFindNoticeByUserId);
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request and the adapter is notified right away.
        list.clear();
        // Tells the adapter at once that the list is now empty, so the list shown no longer
        // matches stale rows while the response is pending.
        adapter.notifyDataSetChanged();
        presenter.getMessages(messageTag, ApiPaths.userFindNoticeByUserId);
    }
}
