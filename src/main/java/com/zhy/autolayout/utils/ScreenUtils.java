/*
 * Measures the screen in pixels, either as usable height without the status bar or as the full
 * physical size read through Display methods chosen by API level.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils
{

    /**
     * 得到状态栏的高度
     */
    static public int getStatusBarHeight(Context context)
    {
        // Stays 0 when the system status_bar_height dimen cannot be found.
        int result = 0;
        try
        {
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0)
            {
                result = context.getResources().getDimensionPixelSize(
                        resourceId);
            }
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取屏幕的宽高
     *
     * @param context 上下文
     * @param isRealSize 是否是实际的尺寸；否则高度减去状态栏高度
     * @return 屏幕宽高
     */
    public static int[] getScreenSize(Context context, boolean isRealSize)
    {
        int screenWidth = 0;
        int screenHeight = 0;

        int[] size = new int[2];
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // For 1080x1920 metrics and a 63px status bar this returns {1080, 1857}.
        if (!isRealSize)
        {
            size[0] = screenWidth;
            size[1] = screenHeight - getStatusBarHeight(context);
            return size;
        }

        // On API 14 to 16 the raw size comes from reflective calls; on failure the metrics values
        // stay.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
        {
            try
            {
                screenWidth = (Integer) Display.class
                        .getMethod("getRawWidth")
                        .invoke(display);
                screenHeight = (Integer) Display.class
                        .getMethod("getRawHeight")
                        .invoke(display);
            } catch (Exception e)
            {
            }
        }

        // From API 17 getRealSize fills a Point; an exception likewise leaves the metrics values
        // in place.
        if (Build.VERSION.SDK_INT >= 17)
        {
            try
            {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception e)
            {
            }
        }

        size[0] = screenWidth;
        size[1] = screenHeight;

        return size;
    }
}
