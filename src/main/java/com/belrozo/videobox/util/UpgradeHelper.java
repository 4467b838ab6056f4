/*
 * Starts the app update flow from an activity. It decides whether the app may upgrade itself, then
 * downloads the new package, opens a download page, or shows the new-version screen. Both URLs are
 * built from a web domain resolved through a three-step fallback. canSelfUpgrade combines a
 * configuration flag with device state read at call time.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.videobox.AppContext2;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.download.AppDownloadManager;
import com.belrozo.videobox.fragment.NewVersionDialog;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.CountryCodes;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.EventTarget;
import us.zoom.androidlib.util.ResourceUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.AppBuildConfig;
import us.zoom.videomeetings.R;

public class UpgradeHelper {
    private static final String TAG = UpgradeHelper.class.getSimpleName();
    
    /**
     * Tries the domain reported by PTApp, then the "conf.webserver" entry of the "config" app
     * context, then the bundled default string; an empty result at any step moves on to the next.
     */
    private static String getWebDomain() {
        String webDomain = PTApp.getInstance().getZoomDomain();
        if (StringUtils.isEmptyOrNull(webDomain)) {
            AppContext app = new AppContext("config");
            webDomain = app.queryWithKey("conf.webserver", AppContext.APP_NAME_CHAT);
            if (StringUtils.isEmptyOrNull(webDomain)) {
                webDomain = AppContext2.getInstance().getString(R.string.zm_url_webdomain_default);
            }
        }
        
        return webDomain;
    }
    
    public static void checkForUpdate(ZMActivity activity) {
        if (activity == null) {
            return;
        }

        if (canSelfUpgrade(activity)) {
            // download the new version in the app when possible, else open the download page
            if (AppContext2.getInstance().canDownloadNewVersion()) {
                // The dialog isn't shown directly. It is queued on the activity's event task
                // manager and later runs with the event target passed in, cast to ZMActivity.
                if (AppDownloadManager.getInstance(activity).startDownload(activity, getWebDomain())) {
                    activity.getEventTaskManager().push(new EventAction() {
                        @Override
                        public void execute(EventTarget iListener) {
                            showNewVersionDialog((ZMActivity)iListener);
                        }
                    });
                } else {
                    // If the download doesn't start, the download URL is opened instead.
                    UIUtil.openURL(activity, AppDownloadManager.getDownloadUrl(getWebDomain()));
                }
            } else if (AppContext2.getInstance().canShowNewVersionInIM()) {
                IMActivity.show(activity, true, IMActivity.ACTION_NEW_VERSION);
            }
        } else {
            // Without self-upgrade, the zm_url_update resource is filled in with the domain and
            // opened.
            String downloadUrl = activity.getResources().getString(
                    R.string.zm_url_update, getWebDomain());
            UIUtil.openURL(activity, downloadUrl);
        }
    }
    
    private static void showNewVersionDialog(ZMActivity activity) {
        if (activity == null) {
            return;
        }
        NewVersionDialog.show(activity);
    }
    
    /**
     * Returns false at once when the config flag is off, skipping the device checks.
     */
    private static boolean canSelfUpgrade(Context context) {
        boolean enableSelfUpgrade = ResourceUtil.getBooleanFromContext(context,
                R.bool.zm_config_enable_self_ugrade, false);
        if (!enableSelfUpgrade) {
            return false;
        }
        boolean retval = true;
        boolean isEnableInstallFromUnknownSources = true;
        try {
            isEnableInstallFromUnknownSources = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
        } catch (Exception e) {
            // A failed settings read counts as allowed, while a failed storage check below counts
            // as not mounted.
            isEnableInstallFromUnknownSources = true;
        }
        boolean isExternalStorageMounted = false;
        try {
            isExternalStorageMounted = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            isExternalStorageMounted = false;
        }

        // This build target also requires the device country to match the country code of
        // Locale.CHINA, ignoring case; other targets need only the two device checks.
        if (AppBuildConfig.BUILD_TARGET == 0) {
            retval = isEnableInstallFromUnknownSources
                    && isExternalStorageMounted
                    && Locale.CHINA.getCountry().equalsIgnoreCase(
                            CountryCodes.getDeviceCountry(context));
        } else {
            retval = isEnableInstallFromUnknownSources
                    && isExternalStorageMounted;
        }
        return retval;
    }
}
