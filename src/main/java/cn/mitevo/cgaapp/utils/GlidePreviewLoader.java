/*
 * Plugs Glide into the zoom preview library: each path string is handed to Glide as given and
 * loaded into the ImageView.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

public class GlidePreviewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Activity context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
