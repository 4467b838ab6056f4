// Stand-in for the meeting SDK's main meeting service (com.belrozo.videobox.PTService, not in the tree):
// SIPService names it only to bind to it; it is not in the manifest and never runs here.
package com.belrozo.videobox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PTService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
