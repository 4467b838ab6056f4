/*
 * Logs under "AUTO_LAYOUT" only while debug is true.
 */
package com.zhy.autolayout.utils;

import android.util.Log;

public class L
{
    public static boolean debug = false;

    public static void e(String str) {
        if (debug)
            Log.e("AUTO_LAYOUT", str);
    }

}
