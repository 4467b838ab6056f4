package com.zhy.autolayout.c;

import android.util.Log;

public class d_2
{
    /**
     * Off by default. When on, messages are written at error level under the tag AUTO_LAYOUT.
     */
    public static boolean debug = false;

    public static void e(String str) {
        if (debug)
            Log.e("AUTO_LAYOUT", str);
    }

}
