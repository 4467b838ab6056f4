// Stand-in for the meeting SDK's in-call screen (com.belrozo.videobox.view.sip.SipInCallActivity, not in
// the tree): showing it starts it with the number.
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.Intent;

import us.zoom.androidlib.app.ZMActivity;

public class SipInCallActivity extends ZMActivity {
    public static void show(Context context, String number) {
        context.startActivity(new Intent(context, SipInCallActivity.class).putExtra("number", number)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showPermissionRequest(Context context, String number, boolean makeCall) {
        show(context, number);
    }
}
