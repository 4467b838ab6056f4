/*
 * Plays one video full screen and shows its details in two tabs below the player. onCreate binds
 * the views, sets up the player from the intent extras, and builds a two-page pager of detail and
 * related fragments. It then posts a detail request whose reply fills both fragments. Tab labels,
 * swipes and the reply all go through setCurrentItem, which moves the pager and toggles the two
 * indicator views. onDestroy releases all players, leaves ActivityStack and unbinds the views.
 */
package cn.mitevo.cgaapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.bean.VideoAboutBean;
import cn.mitevo.cgaapp.fragment.VideoAboutFragment;
import cn.mitevo.cgaapp.fragment.VideoDetailFragment;
import cn.mitevo.cgaapp.http.ActivityStack;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, HttpCallback {
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard playerStandard;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_about_video)
    TextView tvAboutVideo;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Unbinder unbinder;
    private VideoDetailFragment detailFragment;
    private VideoAboutFragment aboutFragment;
    private List<VideoAboutBean.DataBean> aboutList = new ArrayList<>();
    /**
     * Nothing in this class assigns isWifi, so it stays false. Autoplay therefore rests on the
     * JZUtils Wi-Fi check.
     */
    private boolean isWifi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout already lacks the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        unbinder = ButterKnife.bind(this);
        int videoId = getIntent().getIntExtra("videoId", -1);
        // The player is set up before the pager. loadVideoDetail runs last because its reply
        // writes into the fragments that initPager creates.
        playVideo(getIntent().getStringExtra("imgUrl"), getIntent().getStringExtra("videoUrl"), getIntent().getStringExtra("size"), getIntent().getStringExtra("videoName"));
        initPager();
        loadVideoDetail(videoId);
    }

    public void initPager() {
        List<Fragment> list = new ArrayList<>();
        detailFragment = new VideoDetailFragment();
        aboutFragment = new VideoAboutFragment();
        list.add(detailFragment);
        list.add(aboutFragment);
        // Page order is fixed: index 0 is the detail fragment and index 1 the related fragment.
        // setCurrentItem and the reply handler both rely on these indexes.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), list, null);
        viewpager.setAdapter(fragmentTabAdapter);
        viewpager.setOnPageChangeListener(this);
        viewpager.setCurrentItem(0);
    }

    public void playVideo(String imgUrl, String url, String size, String videoName) {
        playerStandard.setDataFlow(size);
        playerStandard.setIsWifi(isWifi);
        playerStandard.setPlayerIsWifi(isWifi);
        playerStandard.setContext(VideoPlayActivity.this);
        playerStandard.setUp(url, 0, videoName);
        playerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Start playback right away on Wi-Fi
        if (isWifi || cn.jzvd.JZUtils.isWifiConnected(this)) {
            playerStandard.thumbImageView.performClick();
        }
        Glide.with(this).load(imgUrl).into(playerStandard.thumbImageView);
    }

    public void loadVideoDetail(int videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        HttpClient.postRequest("getVideoDetail", ApiPaths.teachGetVideoDetail, map, new HttpCallback() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onSuccess(String tag, Object data) {
                // The first tab is selected on every reply, before the result flag is checked.
                setCurrentItem(0);
                VideoAboutBean aboutBean = (VideoAboutBean) data;
                if (aboutBean.isResult()) {
                    aboutList.clear();
                    aboutList.addAll(aboutBean.getData());
                    // Expects at least two groups in the reply. The first value of group 0 feeds
                    // the detail tab, and the values of group 1 feed the related tab.
                    detailFragment.showVideoDetail(aboutBean.getData().get(0).getValue().get(0));
                    aboutFragment.setData(aboutBean.getData().get(1).getValue());
                }
            }

            @Override
            public void onFailure(String tag, String msg, Exception e, Object extra) {

            }

            @Override
            public void onFinish(String tag) {

            }
        },VideoAboutBean.class,this);
    }

    @OnClick({R.id.tv_detail, R.id.tv_about_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                setCurrentItem(0);
                break;
            case R.id.tv_about_video:
                setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, not just this one, before the activity leaves ActivityStack and
        // the bound views are cleared.
        JZVideoPlayer.releaseAllVideos();
        ActivityStack.remove(this);
        unbinder.unbind();
    }

    private void setCurrentItem(int position) {
        viewpager.setCurrentItem(position);
        // Position 0 shows view1 and position 1 shows view2. Any other position leaves both
        // indicators as they are.
        if (position == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else if (position == 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {

    }

    @Override
    public void onFailure(String tag, String msg, Exception e, Object extra) {

    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onFinish(String tag) {
    }
}
