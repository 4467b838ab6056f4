// Stand-in for ZoomPreviewPicture's preview screen (not served by any registry): a black full-screen
// ViewPager of zoomable images (PhotoView) loaded through ZoomMediaLoader's loader, opened at the
// given index; IndicatorType.Number shows "n/total"; a tap closes it.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Only IndicatorType.Number shows an indicator here; with Dot or no type nothing is shown, while
 * the public preview draws a dot indicator for Dot.
 */
public class GPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra("imagePaths");
        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setVisibility(getIntent().getSerializableExtra("type") == GPreviewBuilder.IndicatorType.Number ? View.VISIBLE : View.GONE);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return data.size(); }
            public boolean isViewFromObject(View view, Object o) { return view == o; }
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(GPreviewActivity.this);
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, data.get(position).getUrl(), view);
                view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    public void onViewTap(View v, float x, float y) { finish(); }
                });
                container.addView(view);
                return view;
            }
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) { index.setText((position + 1) + "/" + data.size()); }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        index.setText((position + 1) + "/" + data.size());
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
