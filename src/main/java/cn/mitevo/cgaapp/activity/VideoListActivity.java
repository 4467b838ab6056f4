/*
 * Lists teaching videos of one type with pull-to-refresh and search. initView reads the type from
 * the intent, sets a matching title and wires a recycler adapter over a shared list. initData,
 * onRefresh and onSearch all request the same path with that type and a search string. onSuccess
 * appends the reply to the list and notifies the adapter. Tapping an item opens VideoPlayActivity
 * with the item's fields as extras.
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
import cn.mitevo.cgaapp.bean.VideoListDataBean;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    private int videoType;
    private final String videoListKey = "VIDEOLIST";
    /**
     * The adapter holds this same list object, so every change is made in place and followed by a
     * notify call.
     */
    private List<VideoListDataBean.DataBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<VideoListDataBean.DataBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
        setRightLayoutVisible(false);
        // A missing extra gives -1, which matches no case in setTitleByType and is still sent as
        // the type in every request.
        videoType = getIntent().getIntExtra("videoType", -1);
        setTitleByType(videoType);
        swiprefresh.setOnRefreshListener(this);
        adapter = new BaseRecyclerAdapter<VideoListDataBean.DataBean>(VideoListActivity.this, list, R.layout.guide_theory_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final VideoListDataBean.DataBean item, int position) {
                TextView tvTime = holder.findView(R.id.tv_time);
                tvTime.setText(item.getTime());
                TextView tvName = holder.findView(R.id.tv_name);
                tvName.setText(item.getVideoName());
                TextView tvLookNumber = holder.findView(R.id.tv_look_number);
                tvLookNumber.setText(String.valueOf(item.getPlayerNum()));
                ImageView ivVideo = holder.findView(R.id.iv_video);
                // A new corner transform with a 6 dp radius is built on each bind. Images skip
                // both Glide caches, so every bind loads the picture again.
                CornerTransform transform = new CornerTransform(VideoListActivity.this, AppUtils.dp2px(VideoListActivity.this, 6));
                transform.setCorners(false, false, true, true);
                Glide.with(VideoListActivity.this).load(item.getImgUrl()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transform).into(ivVideo);
                holder.findView(R.id.yc_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These extras are what VideoPlayActivity reads to start playback and to
                        // load the detail by videoId.
                        Intent intent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("videoId", item.getId());
                        intent.putExtra("imgUrl", item.getImgUrl());
                        intent.putExtra("videoUrl", item.getVideoUrl());
                        intent.putExtra("type", item.getType());
                        intent.putExtra("size", item.getSize());
                        intent.putExtra("videoName", item.getVideoName());
                        startActivity(intent);
                    }
                });
            }
        };
        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first load uses an empty search string, the same one onRefresh sends.
        presenter.getVideoList(videoListKey, ApiPaths.cgaAppEvaluateTheory, videoType, "");
    }

    @Override
    public void onFailure(String tag, String msg, Exception e, Object extra) {
        super.onFailure(tag, msg, e, extra);
        // Stops the refresh spinner on failure too, so a failed pull does not leave it spinning.
        swiprefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        swiprefresh.setRefreshing(false);
        switch (tag) {
            case videoListKey:
                VideoListDataBean videoListDataBean = (VideoListDataBean) data;
                if (videoListDataBean.isResult()) {
                    // Replies are appended, never replaced. onRefresh and onSearch clear the list
                    // before requesting, so a reply to a refresh does not duplicate rows. Search
                    // mode is switched on after the first successful reply.
                    list.addAll(videoListDataBean.getData());
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(2);
                    setSearchMode(true);
                    RecyclerViewUtils.setEmptyView(this, recyview, "");
                }
                break;
        }
    }

    @Override
    public void onSearch(boolean confirm, String searchContentStr) {
        // Clears and redraws at once so old rows disappear before the filtered reply arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        presenter.getVideoList(videoListKey, ApiPaths.cgaAppEvaluateTheory, videoType, searchContentStr);
    }

    @Override
    public void onRefresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        presenter.getVideoList(videoListKey, ApiPaths.cgaAppEvaluateTheory, videoType, "");
    }

    /**
     * Only types 1 to 4 set a title. Any other value leaves the title unchanged.
     */
    private void setTitleByType(int videoType) {
        switch (videoType) {
            case 1:
                setTitleText("老年综合征筛查评估");
                break;
            case 2:
                setTitleText("老年综合评估");
                break;
            case 3:
                setTitleText("护理需求评估");
                break;
            case 4:
                setTitleText("专项评估");
                break;
        }
    }
}
