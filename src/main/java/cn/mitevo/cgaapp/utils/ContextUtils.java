/*
 * Shortcuts to the application context held by BaseApplication and to its external cache
 * directory, which is null when external storage is unavailable.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;

import java.io.File;

import cn.mitevo.cgaapp.base.BaseApplication;

public class ContextUtils {

    public static Context getContext() {
        return BaseApplication.getInstance().getApplicationContext();
    }

    public static File getExternalCacheDir() {
        return getContext().getExternalCacheDir();
    }
}
