package us.zoom.androidlib.util;

import android.util.Log;

public class LogUtil {

    public static void error(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
