package us.zoom.androidlib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtil {

    /**
     * The screen width in dp.
     */
    public static float getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }
}
