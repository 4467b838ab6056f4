// Plain stand-in for JiaoZiVideoPlayer (cn.jzvd, a fork; not served by any registry): no video engine
// is part of this build, so no video ever plays and there is nothing to release.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {
    public JZVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    public static void releaseAllVideos() {}
}
