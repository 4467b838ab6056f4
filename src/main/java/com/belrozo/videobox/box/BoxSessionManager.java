/*
 * Process-wide holder of Box app credentials and a single Box client. Credentials are saved to one
 * SharedPreferences file and read back lazily into static caches, except for one package name that
 * gets fixed values. The singleton creates its BoxFileManager on the first getClient call and acts
 * as its auth host, and release logs that client out before dropping the instance.
 */
package com.belrozo.videobox.box;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.androidlib.util.StringUtils;

public class BoxSessionManager implements BoxFileManager.AuthHost {
    private static String appKey = null;
    private static String appSecret = null;
    private static BoxSessionManager instance = null;
    private static String redirectUrl = null;
    private BoxFileManager client;

    public static synchronized BoxSessionManager getInstance() {
        BoxSessionManager boxSessionManager;
        synchronized (BoxSessionManager.class) {
            if (instance == null) {
                instance = new BoxSessionManager();
            }
            boxSessionManager = instance;
        }
        return boxSessionManager;
    }

    /**
     * Logs the client out and clears the instance, so the next getInstance builds a new manager
     * with no client.
     */
    public static synchronized void release() {
        synchronized (BoxSessionManager.class) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }

    private void close() {
        if (this.client != null) {
            this.client.logout();
        }
    }

    /**
     * Returns true only when both key and secret are non-empty. Otherwise it wipes the stored
     * config and the static caches and returns false. The redirect is never checked.
     */
    public static boolean saveConfig(Context context, String key, String secret, String redirect) {
        if (context == null) {
            return false;
        }
        if (StringUtils.isEmptyOrNull(secret) || StringUtils.isEmptyOrNull(key)) {
            appKey = null;
            appSecret = null;
            redirectUrl = null;
            // commit writes synchronously, so reads made after this call see the cleared file.
            SharedPreferences.Editor editor = context.getSharedPreferences("box_preference_name", 0).edit();
            editor.clear();
            editor.commit();
            return false;
        }
        appKey = key;
        appSecret = secret;
        redirectUrl = redirect;
        SharedPreferences.Editor editor = context.getSharedPreferences("box_preference_name", 0).edit();
        editor.putString("box_app_key", key);
        editor.putString("box_app_secret", secret);
        editor.putString("box_app_redirect_url", redirect);
        editor.commit();
        return true;
    }

    // The official app uses built-in credentials; other builds read the saved config.
    public static String getAppKey(Context context) {
        if (context == null) {
            return null;
        }
        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return "YOUR_BOX_CLIENT_ID";
        }
        // The value is cached after the first read. If nothing was saved it stays null, and the
        // preferences are read again on the next call.
        if (appKey == null) {
            appKey = context.getSharedPreferences("box_preference_name", 0).getString("box_app_key", null);
        }
        return appKey;
    }

    public static String getRedirectUrl(Context context) {
        if (context == null) {
            return null;
        }
        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return "http://localhost";
        }
        if (redirectUrl == null) {
            redirectUrl = context.getSharedPreferences("box_preference_name", 0).getString("box_app_redirect_url", null);
        }
        return redirectUrl;
    }

    public static String getAppSecret(Context context) {
        if (context == null) {
            return null;
        }
        if ("us.zoom.videomeetings".equals(context.getPackageName())) {
            return "YOUR_BOX_CLIENT_SECRET";
        }
        if (appSecret == null) {
            appSecret = context.getSharedPreferences("box_preference_name", 0).getString("box_app_secret", null);
        }
        return appSecret;
    }

    /**
     * Created lazily on first use with this manager as the auth host, and saveConfig does not
     * reset it.
     */
    public BoxFileManager getClient() {
        if (this.client == null) {
            this.client = new BoxFileManager(this);
        }
        return this.client;
    }
}
