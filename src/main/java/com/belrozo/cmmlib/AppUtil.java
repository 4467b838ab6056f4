package com.belrozo.cmmlib;

import android.content.Context;

import com.belrozo.videobox.AppContext2;

import java.io.File;

/**
 * The SDK's directories inside the app's storage.
 */
public class AppUtil {

    public static String getDataPath() {
        return getDataPath(true, false);
    }

    /**
     * {files}/data, or {external files}/data when external (null when there is no external storage).
     */
    public static String getDataPath(boolean create, boolean external) {
        Context ctx = AppContext2.getGlobalContext();
        File base = external ? ctx.getExternalFilesDir(null) : ctx.getFilesDir();
        if (base == null) {
            return null;
        }
        File dir = new File(base, "data");
        if (create) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getTempPath() {
        File dir = new File(AppContext2.getGlobalContext().getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

}
