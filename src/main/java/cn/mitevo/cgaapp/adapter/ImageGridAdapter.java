/*
 * Fills a grid with images from a list of URL strings, each loaded center-cropped with rounded
 * corners and cached on disk. getView reuses cells through a holder kept in the view tag, and item
 * ids are simply the positions.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> value;
    public ImageGridAdapter(Context mContext,List<String> value){
        this.value=value;
        this.mContext=mContext;

    }
    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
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
        View comView;
        GridViewHolder holder;
        // A new cell is inflated only when no recycled view is given; otherwise that view and the
        // holder in its tag are reused.
        if (view == null){
            holder=new GridViewHolder();
            comView=LayoutInflater.from(mContext).inflate(R.layout.gridview_item,viewGroup,false);
            holder.timeView=(TextView)comView.findViewById(R.id.tv_video_time);
            holder.imageView=(ImageView)comView.findViewById(R.id.iv_video_item);
            comView.setTag(holder);
        }else {
            comView=view;
            holder=(GridViewHolder)view.getTag();
        }
        // Any exception raised while setting up the load is printed and the cell is still
        // returned, so one bad entry does not stop the grid from drawing.
        try{
            Glide.with(mContext).load(value.get(i)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),new RoundedCornersTransformation(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        return comView;
    }

    class GridViewHolder{
        TextView timeView;
        ImageView imageView;
    }
}
