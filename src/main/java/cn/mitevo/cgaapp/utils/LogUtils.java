/*
 * Sends messages to Android's log under one shared tag; e and d turn a null message into the text
 * "null" through String.valueOf.
 */
package cn.mitevo.cgaapp.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cgaapp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
