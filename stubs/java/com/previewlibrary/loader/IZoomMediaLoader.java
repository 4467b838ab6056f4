// Stand-in for ZoomPreviewPicture's loader.IZoomMediaLoader (not served by any registry): the app's
// GlidePreviewLoader implements it to load each preview image.
package com.previewlibrary.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Activity context, String path, ImageView imageView);
}
