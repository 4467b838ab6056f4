package us.zoom.androidlib.util;

import android.os.Build;

public class OsUtil {

    /**
     * Colour emoji are drawn by the system font from Android 4.4 on.
     */
    public static boolean isNativeEmojiSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
