// Stand-in for the meeting SDK's call wake lock (com.belrozo.videobox.util.CallLockUtil, not in the tree): holds a flag.
package com.belrozo.videobox.util;

import android.content.Context;

public class CallLockUtil {
    public static boolean held;

    public static void acquire(Context context) { held = true; }
    public static void release(Context context) { held = false; }
}
