/*
 * Lists the feedback questions of the user whose id is stored in the userId preference (default
 * -1), one page at a time. An inline BaseRecyclerAdapter draws each item's first picture, title,
 * date, time and reply state, and a tap opens FeedBackRepeatsActivity with the item and its
 * replies. Refresh resets to page 0 and clears the list, load-more advances pageIndex until the
 * list reaches totalCount, and onSuccess appends each page. Leaving by the back key or the iv_back
 * view goes to FeedBackActivity and finishes this screen.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import cn.mitevo.cgaapp.bean.FeedBack;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyFeedBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.recyview)
    RecyclerView recyview;

    /**
     * Must match the "MYFEEDBACK" case in onSuccess so that list responses are recognised.
     */
    private final String feedBackListTag;
    /**
     * The adapter is built on this same list, so the list is only cleared and appended to, never
     * replaced.
     */
    private List<FeedBack.PagesBean.ContentBean> feedBackList;
    private BaseRecyclerAdapter<FeedBack.PagesBean.ContentBean> feedBackAdapter;
    private int pageIndex;
    private int totalCount;

    public MyFeedBackActivity() {
        this.feedBackListTag = "MYFEEDBACK";
        this.feedBackList = new ArrayList<>();
    }


    @Override
    public void initView() {
        setTitleText("我的提问");
        //下拉刷新
        swiprefresh.setOnRefreshListener(this);

        feedBackAdapter = new BaseRecyclerAdapter<FeedBack.PagesBean.ContentBean>(this, feedBackList, R.layout.my_feedback_item) {
            @Override
            public void bindItem(BaseViewHolder holder, FeedBack.PagesBean.ContentBean item, int position) {

                // Only the first picture URL is used; an empty string loads the ic_image_loading
                // placeholder instead, with the same center-crop, rounded-corner and caching
                // settings.
                if (!TextUtils.isEmpty(item.getFeedbackPics().get(0)))
                    Glide.with(MyFeedBackActivity.this)
                            .load(item.getFeedbackPics().get(0))
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(MyFeedBackActivity.this),
                                    new RoundedCornersTransformation(MyFeedBackActivity.this))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .crossFade()
                            .into((ImageView) holder.findView(R.id.iv_icon));
                else
                    Glide.with(MyFeedBackActivity.this)
                            .load(R.mipmap.ic_image_loading)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(MyFeedBackActivity.this),
                                    new RoundedCornersTransformation(MyFeedBackActivity.this))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .crossFade()
                            .into((ImageView) holder.findView(R.id.iv_icon));
                ((TextView) holder.findView(R.id.tv_content)).setText(item.getTitle());
                ((TextView) holder.findView(R.id.tv_date)).setText(AppUtils.formatDate(new Date(item.getCreateTime())));
                ((TextView) holder.findView(R.id.tv_time)).setText(AppUtils.formatTime(new Date(item.getCreateTime())));
                // Only state "8" shows the new-reply label; any other value, including null, shows
                // the no-reply text. Above this, createTime is turned into a Date as epoch
                // milliseconds and formatted once as a date and once as a time.
                String state = item.getState();
                if ("8".equals(state)) {
                    ((TextView) holder.findView(R.id.tv_state)).setText("有新的回复");
                } else {
                    ((TextView) holder.findView(R.id.tv_state)).setText("暂无回复");
                }
                holder.findView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For an item in state "8", a state change is posted through closeFeedback
                        // under the "changeState" tag before the detail screen opens. onSuccess
                        // has no case for that tag, so its reply only stops the spinner.
                        if ("8".equals(state)) {
                            presenter.closeFeedback("changeState", ApiPaths.feedbackChangeState, item.getId(), PrefsUtils.getInt("userId", -1));
                        }
                        Intent intent = new Intent(MyFeedBackActivity.this, FeedBackRepeatsActivity.class);
                        // Replies are attached only when present; the item itself always goes
                        // along as "content".
                        if (item.getFeedbackRepeats() != null)
                            intent.putExtra("repeats", (Serializable) item.getFeedbackRepeats());
                        intent.putExtra("content", item);
                        startActivity(intent);
                    }
                });
            }
        };
        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(feedBackAdapter);
    }

    @Override
    public void initData() {
        loadFeedBacks(pageIndex);
    }

    /**
     * The parameter shadows the pageIndex field; callers pass the field's current value.
     */
    private void loadFeedBacks(int pageIndex) {
        presenter.getFeedbackList(feedBackListTag, ApiPaths.feedbackFindByUser, pageIndex, PrefsUtils.getInt("userId", -1));
    }

    @Override
    public void onRetry() {
        RecyclerViewUtils.bindRefreshLayout(recyview, swiprefresh);
        recyview.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // load the next page while more items remain on the server
                feedBackAdapter.setFooterState(1);
                // Example: with 10 items shown and totalCount 25, pageIndex goes from 0 to 1 and
                // the next page loads; once the list holds 25, the footer is set to state 3 and no
                // request is sent.
                if (feedBackList.size() < totalCount) {
                    pageIndex++;
                    loadFeedBacks(pageIndex);
                } else {
                    feedBackAdapter.setFooterState(3);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request, so old rows do not sit above the new
        // first page.
        pageIndex = 0;
        feedBackList.clear();
        feedBackAdapter.notifyDataSetChanged();
        loadFeedBacks(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }


    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        swiprefresh.setRefreshing(false);
        switch (tag) {
            case "MYFEEDBACK":
                FeedBack feedBack = (FeedBack) result;
                if (feedBack.isResult()) {
                    // A response without pages or content appends nothing and leaves totalCount
                    // unchanged, but the adapter is still redrawn and the footer set to state 2.
                    if (feedBack.getPages() != null && feedBack.getPages().getContent() != null) {
                        feedBackList.addAll(feedBack.getPages().getContent());
                        totalCount = feedBack.getPages().getTotalElements();
                    }
                    feedBackAdapter.notifyDataSetChanged();
                    feedBackAdapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(this, recyview, null);
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String msg, Exception e, Object o) {
        super.onFailure(tag, msg, e, o);
        swiprefresh.setRefreshing(false);
    }



    @Override
    public void onClick(View v) {
        // For the iv_back view, FeedBackActivity is started and this screen finished, the same
        // route the hardware back key takes in onKeyDown.
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this, FeedBackActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed (true is returned) after FeedBackActivity opens, so the default
        // back handling never runs; other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, FeedBackActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
