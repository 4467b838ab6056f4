/*
 * Shows images for the picker library through Glide: the path string is read as a local file URI
 * and center-cropped to fill the ImageView.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImagePickerLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).centerCrop().into(imageView);
    }
}
