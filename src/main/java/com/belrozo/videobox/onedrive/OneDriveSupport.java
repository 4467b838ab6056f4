package com.belrozo.videobox.onedrive;

import android.content.Context;

/**
 * Whether OneDrive can be reached without a browser: its own app is installed.
 */
public class OneDriveSupport {

    public static boolean isAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.microsoft.skydrive") != null;
    }
}
