/*
 * Shows a paged, pull-to-refresh list of news items; tapping a row opens NewsDetailActivity with
 * that item's URL. initData asks the presenter for page currentPage, which starts at 0. onSuccess
 * appends the returned items to list, records the server's total count and redraws the adapter.
 * onRefresh clears the list and starts again from page 0. The load-more scroll listener is
 * attached in onRetry, and it requests the next page only while fewer items are held than the
 * total; the adapter's footer state is switched around each page load.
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
import cn.mitevo.cgaapp.base.LoadMoreScrollListener;
import cn.mitevo.cgaapp.bean.InfoList;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rcy_news)
    RecyclerView rcyNews;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    /**
     * A constant-valued final field, so it works as a case label in onSuccess and ties page
     * requests to their responses.
     */
    private final String listAction = "INFORMATIONLIST";
    private int currentPage;
    private BaseRecyclerAdapter<InfoList.DataBean.ContentBean> adapter;
    private List<InfoList.DataBean.ContentBean> list = new ArrayList<InfoList.DataBean.ContentBean>();
    /**
     * Taken from the latest response and compared with list.size() to decide whether another page
     * exists.
     */
    private int totalCount;//总条数

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        setTitleText("资讯");
        swiprefresh.setOnRefreshListener(this);
        // The adapter is given this same list instance, so adding to or clearing list and then
        // calling notifyDataSetChanged redraws the rows.
        adapter=new BaseRecyclerAdapter<InfoList.DataBean.ContentBean>(this,list, R.layout.news_adapter) {

            @Override
            public void bindItem(BaseViewHolder holder, final InfoList.DataBean.ContentBean item, int position) {

                Glide.with(NewsActivity.this).load(item.getIndexPics())
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(NewsActivity.this), new RoundedCornersTransformation(NewsActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                        .into((ImageView) holder.findView(R.id.iv_news_pic));

                ((TextView) holder.findView(R.id.tv_news_title)).setText(item.getTitle());
                ((TextView) holder.findView(R.id.tv_news_time)).setText(item.getDateFormat());
                ((TextView) holder.findView(R.id.tv_news_from)).setText(item.getFrom());
                // The click listener captures this row's final item, so each row opens its own
                // URL.
                holder.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                        intent.putExtra("url", item.getUrl());
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcyNews.setLayoutManager(mLinearLayoutManager);
        rcyNews.setAdapter(adapter);
    }

    @Override
    public void onRetry() {
        // Paging is wired here rather than in initView, so it exists only after onRetry runs, and
        // each call adds another scroll listener.
        RecyclerViewUtils.bindRefreshLayout(rcyNews, swiprefresh);
        rcyNews.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                adapter.setFooterState(1);
                // Example: with a total of 25 and 20 items held, the page number goes up and the
                // next page is requested; once 25 are held, no request is made.
                if (list.size() < totalCount){
                    currentPage++;
                    presenter.getInfoList(listAction, ApiPaths.cgaAppInformationList, currentPage);
                } else {
                    adapter.setFooterState(3);
                }
            }
        });
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        // The refresh spinner stops on any successful callback, even for actions not handled
        // below.
        swiprefresh.setRefreshing(false);
        switch (action) {
            case listAction:
                InfoList infoList = (InfoList) data;
                if (infoList.isResult()) {
                    // Pages are appended rather than replaced, so results accumulate; onRefresh
                    // clears the list first.
                    list.addAll(infoList.getData().getContent());
                    totalCount = infoList.getData().getTotalElements();
                    adapter.setFooterState(2);
                    adapter.notifyDataSetChanged();
                    RecyclerViewUtils.setEmptyView(this, rcyNews, "");
                }
                break;
        }
    }

    @Override
    public void initData() {
        presenter.getInfoList(listAction, ApiPaths.cgaAppInformationList, currentPage);
    }

    @Override
    public void onFailure(String action, String message, Exception e, Object obj) {
        super.onFailure(action, message, e, obj);
        // The spinner also stops on failure, so a failed refresh does not leave it spinning.
        swiprefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and redrawn before the request, so they disappear at once, and
        // paging restarts at page 0.
        list.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        presenter.getInfoList(listAction, ApiPaths.cgaAppInformationList, currentPage);
    }
}
