// Stand-in for lzy ImagePicker's loader.ImageLoader (not served by any registry): the app's image
// loader (GlideImagePickerLoader) implements it; the picker grid shows its thumbnails through it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
