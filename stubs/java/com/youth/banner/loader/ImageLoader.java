// Stand-in for youth Banner's loader.ImageLoader (not served by any registry): the app's
// GlideBannerImageLoader extends it to show each banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) { return new ImageView(context); }
}
