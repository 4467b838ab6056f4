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

    public static void debug(String msg) {
        d(msg);
    }

    public static void error(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void writeLog(String msg) {
        Log.w(TAG, msg);
    }
}
