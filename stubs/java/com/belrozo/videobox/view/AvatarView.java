// Stand-in for the meeting SDK's avatar view (com.belrozo.videobox.view.AvatarView, not in the tree):
// an ImageView showing a drawable resource or a picture file.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarView extends ImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(int resId) {
        setImageResource(resId);
    }

    public void setAvatar(String path) {
        setImageURI(android.net.Uri.fromFile(new java.io.File(path)));
    }
}
