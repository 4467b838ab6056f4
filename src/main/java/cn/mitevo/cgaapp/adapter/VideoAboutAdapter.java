/*
 * Lists related videos in a ListView, each row showing a thumbnail, the video name and its
 * duration. getView reuses rows through a holder kept in the view tag. It loads each thumbnail
 * center-cropped with rounded corners and cached on disk. Item ids are the positions.
 */
package cn.mitevo.cgaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.VideoAboutBean;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class VideoAboutAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoAboutBean.DataBean.ValueBean> value;

    public VideoAboutAdapter(Activity mContext, List<VideoAboutBean.DataBean.ValueBean> value) {
        this.mContext = mContext;
        this.value = value;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        if (value == null) {
            return 0;
        }
        return value.size();
    }

    @Override
    public Object getItem(int i) {
        return value.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View myView;
        VideoViewHolder holder;
        // Rows are inflated without a parent only when no recycled view is given; a recycled view
        // brings its holder back from its tag.
        if (view == null){
            myView = View.inflate(mContext,R.layout.video_about_item,null);
            holder = new VideoViewHolder();
            holder.imageView = (ImageView) myView.findViewById(R.id.iv_video);
            holder.nameView= (TextView) myView.findViewById(R.id.tv_video_name);
            holder.timeView= (TextView) myView.findViewById(R.id.tv_video_time);
            myView.setTag(holder);
        }else {
            myView = view;
            holder = (VideoViewHolder) view.getTag();
        }
        // The image request is made on every bind, so a reused row is pointed at the new item's
        // thumbnail.
        Glide.with(mContext).load(value.get(i).getImgUrl()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),new RoundedCornersTransformation(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.imageView);
        holder.nameView.setText(value.get(i).getVideoName());
        // The duration is shown after a fixed label prefix.
        holder.timeView.setText("时长："+value.get(i).getTime());
        return myView;
    }
    static class VideoViewHolder{
        TextView timeView;
        ImageView imageView;
        TextView nameView;
    }
}
