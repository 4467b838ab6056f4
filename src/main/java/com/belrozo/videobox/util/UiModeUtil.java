/*
 * Holds process-wide UI flags in static fields: a watermark flag read from a resource in
 * initialize, an in-memory full-screen switch, and a large-mode decision driven by a cached
 * preference.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.AppContext2;

import us.zoom.androidlib.util.ResourceUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

public class UiModeUtil {
    private static boolean waterMarkOnVideo = false;
    private static boolean fullScreenEnabled = true;
    
    private static String uiMode;
    public static void initialize(Context context) {
        waterMarkOnVideo = ResourceUtil.getBooleanFromContext(context, R.bool.zm_config_show_water_mark_on_video, waterMarkOnVideo);
    }
    
    public static boolean isWaterMarkOnVideo() {
        return waterMarkOnVideo;
    }

    public static boolean isLargeMode(Context context) {
        boolean result = true;
        if (context == null) {
            context = AppContext2.getInstance();
        }
        
        // The preference is read once and cached for the life of the process, so later changes to
        // "UIMode" are not seen. PreferenceStore must already be initialized.
        if (uiMode == null) {
            uiMode = PreferenceStore.getString("UIMode", "");
            if (uiMode == null) {
                uiMode = "auto";
            }
        }
        
        if (uiMode.equals("normal")) {
            return false;
        } 
        
        if (uiMode.equals("large")) {
            return true;
        } 
        
        // Any value other than "normal" or "large", including "" and "auto", falls back to the
        // resource flag.
        result = ResourceUtil.getBooleanFromContext(context, R.bool.zm_is_large_mode, false);
        
        return result;
    }
    

    public static boolean isTabletWidth(Context context) {
        return UIUtil.getScreenSize(context) >= 750.0f;
    }
    
    public static void setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
    }

    public static boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }
}
