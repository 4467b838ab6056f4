/*
 * Reads the user's system closed-caption settings through CaptioningManager and turns them into
 * values the app can use: a style, a font scale, an enabled flag and a locale. Each public getter
 * checks API level 19 and the enabled flag first, and only then calls a private @TargetApi(19)
 * helper that fetches the service. When captions are off, the API is older or the service is
 * missing, each getter falls back to a fixed default: CaptionStyleCompat.DEFAULT, 1.0, false or
 * Locale.getDefault().
 */
package us.zoom.androidlib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

public class CaptionHelper {

    /**
     * Get captioning style in the system settings.
     */
    public static CaptionStyleCompat getCaptionStyle(Context context) {
        CaptionStyleCompat captionStyleCompat;
        // The SDK check comes first so the API 19 helper is never reached on older devices. A
        // disabled setting also yields the default style rather than whatever style the user
        // saved.
        if (Build.VERSION.SDK_INT < 19 || !isCaptionEnabled(context)) {
            captionStyleCompat = CaptionStyleCompat.DEFAULT;
        } else {
            captionStyleCompat = getSystemCaptionStyle(context);
        }
        return captionStyleCompat;
    }

    /**
     * Get captioning font scale in the system settings; it is the user defined value;
     * Return 1.0 if captioning is not enabled;
     */
    public static float getCaptionFontScale(Context context) {
        float fontScale = 1.0f;
        if (Build.VERSION.SDK_INT >= 19 && isCaptionEnabled(context)) {
            fontScale = getSystemFontScale(context);
        }
        return fontScale;
    }

    /**
     * Get captioning whether the caption is enabled or not
     */
    public static boolean isCaptionEnabled(Context context) {
        boolean isCaptionEnabled = false;
        if (Build.VERSION.SDK_INT >= 19) {
            isCaptionEnabled = isSystemCaptionEnabled(context);
        }
        return isCaptionEnabled;
    }

    /**
     * Get captioning locale; it is the user defined value;
     */
    public static Locale getCaptionLocale(Context context) {
        Locale locale = Locale.getDefault();
        // CaptioningManager.getLocale returns null when the user has chosen no caption language,
        // so this method can return null even with captions enabled.
        if (Build.VERSION.SDK_INT >= 19 && isCaptionEnabled(context)) {
            locale = getSystemCaptionLocale(context);
        }
        return locale;
    }
    @TargetApi(19)
    private static boolean isSystemCaptionEnabled(Context context) {
        // A null context counts as captions off, which makes every public getter return its
        // default. The other helpers have no such check; each public getter calls isCaptionEnabled
        // before them, so they never see a null context.
        if (null == context)
            return false;
        CaptioningManager captioningManager =
                (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager == null) {
            return false;
        }
        return captioningManager.isEnabled();
    }
    @TargetApi(19)
    private static Locale getSystemCaptionLocale(Context context) {
        CaptioningManager captioningManager =
                (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager == null) {
            return Locale.getDefault();
        }
        return captioningManager.getLocale();
    }
    @TargetApi(19)
    private static CaptionStyleCompat getSystemCaptionStyle(Context context) {
        CaptioningManager captioningManager =
                (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager == null) {
            return CaptionStyleCompat.DEFAULT;
        }
        return CaptionStyleCompat.fromSystemStyle(captioningManager.getUserStyle());
    }
    @TargetApi(19)
    private static float getSystemFontScale(Context context) {
        CaptioningManager captioningManager =
                (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager == null) {
            return 1.0f;
        }
        return captioningManager.getFontScale();
    }
}
