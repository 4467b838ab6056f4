// Stand-in for the meeting SDK's chat screen (com.belrozo.videobox.IMActivity, not in the tree): showing
// it starts it with the action, as an intent.
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import us.zoom.androidlib.app.ZMActivity;

public class IMActivity extends ZMActivity {
    public static final int ACTION_NEW_VERSION = 1;

    public static void show(Context context, boolean clearTop, int action) {
        context.startActivity(new Intent(context, IMActivity.class).putExtra("action", action));
    }
}
