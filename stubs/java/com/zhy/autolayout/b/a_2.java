// Stand-in for AutoLayout 1.4.5's AutoLayoutConfig (renamed com.zhy.autolayout.b.a_2; not served by any
// registry): the screen size and the design size, read from the manifest's meta-data design_width and
// design_height.
package com.zhy.autolayout.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zhy.autolayout.c.e;

public class a_2 {
    private static final a_2 instance = new a_2();
    private int screenWidth, screenHeight, designWidth, designHeight;

    public static a_2 qW() {
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width");
                designHeight = meta.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        int[] size = e.a(context, false);
        screenWidth = size[0];
        screenHeight = size[1];
    }

    /** Checks that a design size was given. */
    public void qV() {
        if (designWidth <= 0 || designHeight <= 0) {
            throw new RuntimeException("design_width and design_height must be set in the manifest's meta-data");
        }
    }

    public int qX() { return screenWidth; }
    public int qY() { return screenHeight; }
    public int qZ() { return designWidth; }
    public int ra() { return designHeight; }
}
