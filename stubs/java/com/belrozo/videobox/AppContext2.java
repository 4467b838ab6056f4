// Stand-in for the meeting SDK's app context (com.belrozo.videobox.AppContext2, not in the tree):
// holds the Application context that BaseApplication hands over at start.
package com.belrozo.videobox;

import android.content.Context;
import android.content.ContextWrapper;

public class AppContext2 extends ContextWrapper {

    private static AppContext2 instance;

    private AppContext2(Context base) {
        super(base);
    }

    public static void setGlobalContext(Context context) {
        instance = new AppContext2(context.getApplicationContext());
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Whether a new version may be downloaded in the app, or else shown in chat (none by default). */
    public boolean downloadNewVersion, showNewVersionInIM;

    public boolean canDownloadNewVersion() {
        return downloadNewVersion;
    }

    /** The room-call listener is the process hub's; SIP resets and permission checks are counted. */
    public int sipResets, sipPermissionChecks;

    public RoomCallListener getRoomCallListener() {
        return AppContext.getInstance().getRoomCallListener();
    }

    public void onSipReset() {
        sipResets++;
    }

    public void checkSipPermissions() {
        sipPermissionChecks++;
    }

    /** SIPService initializes and releases the app context; only that state is kept. */
    public boolean initialized;

    public void initialize() {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public boolean canShowNewVersionInIM() {
        return showNewVersionInIM;
    }
}
