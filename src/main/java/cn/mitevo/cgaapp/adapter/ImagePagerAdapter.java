/*
 * Pages a ViewPager through a caller-supplied list of ImageViews, using each view itself as the
 * page key.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mitevo.cgaapp.utils.Logger;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageView> images;
    private Context context;
    public ImagePagerAdapter(Context context, List<ImageView> images) {
        this.images = images;
        this.context = context;
        Logger.logError("ImgAdapter","走到");
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so that view can be added again when
        // its page comes back into range.
        container.removeView(images.get(position));
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Each ImageView is added directly with full-size params and returned as the key; a view
        // can have only one parent, so the list must not hold views attached elsewhere.
        container.addView(images.get(position),params);
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because the key returned for each page is its view.
        return view == object;
    }
}
