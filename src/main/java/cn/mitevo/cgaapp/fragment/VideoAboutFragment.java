/*
 * Lists related videos and, on a tap, asks the hosting VideoPlayActivity to play the chosen one
 * and load its details. setData stores the list and installs a fresh adapter over it, so it must
 * run after lvVideoAbout has been bound.
 */
package cn.mitevo.cgaapp.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.VideoPlayActivity;
import cn.mitevo.cgaapp.adapter.VideoAboutAdapter;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.VideoAboutBean;

import java.util.List;

/**
 * 相关视频列表
 */

public class VideoAboutFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_video_about)
    ListView lvVideoAbout;

    private List<VideoAboutBean.DataBean.ValueBean> value;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_about;
    }

    @Override
    public void initView() {

        lvVideoAbout.setOnItemClickListener(this);

    }


    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until setData has supplied a list, and also while the fragment is
        // detached. The host is cast to VideoPlayActivity, so any other host throws
        // ClassCastException.
        if (value==null||getActivity()==null)
            return;
        ((VideoPlayActivity) getActivity()).playVideo(value.get(position).getImgUrl(), value.get(position).getVideoUrl(), value.get(position).getSize(), value.get(position).getVideoName());
        ((VideoPlayActivity) getActivity()).loadVideoDetail(value.get(position).getId());
    }


    public void setData(List<VideoAboutBean.DataBean.ValueBean> value) {
        this.value = value;
        VideoAboutAdapter videoAboutAdapter = new VideoAboutAdapter(getActivity(), value);
        lvVideoAbout.setAdapter(videoAboutAdapter);
    }


}
