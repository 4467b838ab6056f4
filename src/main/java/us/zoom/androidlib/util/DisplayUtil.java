/*
 * Converts dp to pixels by density, rounding to nearest via +0.5 truncation.
 */
package us.zoom.androidlib.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPixels(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
