/*
 * Keeps Drive OAuth settings (client id, secret, redirect URL) in static fields backed by a
 * private SharedPreferences file, plus a lazily created singleton that owns one DriveAuthManager
 * session. Getters return fixed values for the us.zoom.videomeetings package; otherwise they read
 * the stored preference once and cache it in the static field. getAuthSession builds the session
 * from those values, release logs it out and drops the singleton, and onSessionReleased clears the
 * reference so the next getAuthSession builds a fresh session.
 */
package com.belrozo.videobox.drive;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.util.DriveScopes;

import us.zoom.androidlib.util.StringUtils;

public class GoogleDriveManager implements DriveAuthManager.LogoutListener {
    private static final String TAG = "c";
    private static GoogleDriveManager instance;
    private static String prefsName = "drive_preference_name";
    private static String clientId;
    private static String clientSecret;
    private static String redirectUrl;
    private static String clientIdKey = "drive_client_id";
    private static String clientSecretKey = "drive_client_secret";
    private static String redirectUrlKey = "drive_redirect_url";
    private static String loginUrlKey = "drive_google_login_url";

    private DriveAuthManager authSession;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized GoogleDriveManager getInstance() {
        if (instance == null) {
            instance = new GoogleDriveManager();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    public static boolean setClientId(Context context, String clientId) {
        if (context == null) {
            return false;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // An empty id wipes the whole preference file, including a stored redirect URL, yet only
        // the clientId cache is reset, so a cached redirectUrl stays in memory; returns true only
        // when a value was stored.
        if (StringUtils.isEmptyOrNull(clientId)) {
            GoogleDriveManager.clientId = null;
            editor.clear();
            editor.commit();
            return false;
        } else {
            GoogleDriveManager.clientId = clientId;
            editor.putString(clientIdKey, clientId);
            editor.commit();
            return true;
        }
    }

    public static boolean setRedirectUrl(Context context, String redirectUrl) {
        if (context == null) {
            return false;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Same rule as setClientId: an empty URL clears every stored preference and returns false.
        if (StringUtils.isEmptyOrNull(redirectUrl)) {
            GoogleDriveManager.redirectUrl = null;
            editor.clear();
            editor.commit();
            return false;
        } else {
            GoogleDriveManager.redirectUrl = redirectUrl;
            editor.putString(redirectUrlKey, GoogleDriveManager.redirectUrl);
            editor.commit();
            return true;
        }
    }

    public static String getClientId(Context context) {
        if (context == null) {
            return null;
        }

        // This package always gets the built-in id and never reads preferences.
        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
        }

        // The preference is read only while the cache is empty; if nothing is stored the cache
        // stays null and the next call reads again.
        if (StringUtils.isEmptyOrNull(clientId)) {
            SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            clientId = settings.getString(clientIdKey, null);
        }
        return clientId;
    }

    public static String getClientSecret(Context context) {
        if (context == null) {
            return null;
        }

        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            // This package uses an empty secret; other packages read a secret that no setter here
            // writes.
            return "";
        }

        if (StringUtils.isEmptyOrNull(clientSecret)) {
            SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            clientSecret = settings.getString(clientSecretKey, null);
        }
        return clientSecret;
    }

    public static String getRedirectUrl(Context context) {
        if (context == null) {
            return null;
        }

        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return "us.zoom.videomeetings:/oauth2redirect";
        }

        if (StringUtils.isEmptyOrNull(redirectUrl)) {
            SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            redirectUrl = settings.getString(redirectUrlKey, null);
        }
        return redirectUrl;
    }

    private String[] getScopes(Context context) {
        if (context == null) {
            return null;
        }

        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return DriveScopes.MAIN_APP_SCOPES;
        }

        return DriveScopes.CUSTOM_APP_SCOPES;
    }

    public DriveAuthManager getAuthSession(Context context) {
        // The session is created once with the values current at that moment; later setClientId or
        // setRedirectUrl calls do not change an existing session.
        if (authSession == null) {
            authSession = new DriveAuthManager(getClientId(context), getClientSecret(context),
                    getScopes(context), getRedirectUrl(context), this);
        }
        return authSession;
    }

    private void close() {
        if (authSession != null) {
            authSession.logout();
        }
    }

    @Override
    public void onSessionReleased(DriveAuthManager session) {
        // Compared by identity so that a report from an older session does not clear a newer one.
        if (authSession == session) {
            authSession = null;
        }
    }
}
