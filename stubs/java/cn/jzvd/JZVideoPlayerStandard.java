// Plain stand-in for JiaoZiVideoPlayer's JZVideoPlayerStandard (a fork; not served by any registry):
// it keeps the URL it is given and shows the thumbnail with the title below it; a tap on the thumbnail
// shows that video playback is not available here. The fork's settings (data flow, Wi-Fi, context)
// are accepted unused.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;
    public TextView titleTextView;
    public String url;
    private Object title;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(thumbImageView, new LayoutParams(-1, -1));
        addView(titleTextView, new LayoutParams(-1, -2, Gravity.BOTTOM));
        thumbImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { titleTextView.setText(title + " (video playback is not available in this build)"); }
        });
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        title = objects[0];
        titleTextView.setText(String.valueOf(title));
    }

    public void setDataFlow(String dataFlow) {}
    public void setIsWifi(boolean isWifi) {}
    public void setPlayerIsWifi(boolean isWifi) {}
    public void setContext(Context context) {}
}
