/*
 * Shows a list of image files full screen in a swipeable pager. Each file gets its own PhotoView,
 * loaded through Glide, and the views are handed to ImagePagerAdapter. The pager then opens on the
 * requested index, and a tap on any picture finishes the activity.
 */
package cn.mitevo.cgaapp.widget.viewpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.mitevo.cgaapp.adapter.ImagePagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览: extras "imgDatas" (ArrayList of File) and "datas" (Bundle with the start "position");
 * pages zoom, a tap closes the screen.
 */
public class ShowBigPictrue extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager is built in code and is the whole content view, black behind the pictures.
        HackyViewPager pager = new HackyViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        List<File> files = (List<File>) getIntent().getSerializableExtra("imgDatas");
        List<ImageView> images = new ArrayList<>();
        // All PhotoViews are created and their loads started up front, one per file, before the
        // adapter is set.
        for (File file : files) {
            PhotoView photoView = new PhotoView(this);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            Glide.with(this).load(file).into(photoView);
            images.add(photoView);
        }
        pager.setAdapter(new ImagePagerAdapter(this, images));
        // Set after the adapter so the index refers to the pages just added. For example, position
        // 2 opens on the third file.
        pager.setCurrentItem(getIntent().getBundleExtra("datas").getInt("position"));
    }
}
