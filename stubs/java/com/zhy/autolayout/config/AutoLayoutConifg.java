// Stand-in for AutoLayout 1.4.5's AutoLayoutConifg (com.zhy.autolayout.config.AutoLayoutConifg; not served
// by any registry): the screen size and the design size, read from the manifest's meta-data design_width and
// design_height.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zhy.autolayout.utils.ScreenUtils;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg instance = new AutoLayoutConifg();
    private int screenWidth, screenHeight, designWidth, designHeight;

    public static AutoLayoutConifg getInstance() {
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
        // The second argument is fixed at false here; the public class takes it from its
        // useDeviceSize() setting.
        int[] size = ScreenUtils.getScreenSize(context, false);
        screenWidth = size[0];
        screenHeight = size[1];
    }

    /** Checks that a design size was given. */
    public void checkParams() {
        if (designWidth <= 0 || designHeight <= 0) {
            throw new RuntimeException("design_width and design_height must be set in the manifest's meta-data");
        }
    }

    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public int getDesignWidth() { return designWidth; }
    public int getDesignHeight() { return designHeight; }
}
