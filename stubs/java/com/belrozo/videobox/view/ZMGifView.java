// Stand-in for the meeting SDK's GIF view (com.belrozo.videobox.view.ZMGifView, not in the tree):
// shows the file's first frame, no animation.
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZMGifView extends ImageView {

    public ZMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResourse(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
