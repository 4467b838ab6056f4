/*
 * Chooses a cache directory path. The external cache is used when storage is mounted or not
 * removable, with the public Downloads folder as fallback. Otherwise the internal cache of the
 * given context is used.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 缓存文件夹辅助类
 */
public class CacheDirUtils {

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    private static Context getContext() {
        return ContextUtils.getContext();
    }

    /**
     * 返回app缓存文件夹路径
     * 外部存储已加载或不可移除时使用外部缓存文件夹，取不到则使用下载根目录；
     * 否则使用设备上的缓存文件夹
     *
     * @param context Application context
     * @return app缓存文件夹路径
     */
    public static String getCacheDirectory(Context context) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            try {
                // The external cache comes from ContextUtils, not from the context parameter. Any
                // exception leaves the path empty, and the check below then switches to the
                // Downloads directory.
                filePath = ContextUtils.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                //主要是捕捉NullPointerException
                e.printStackTrace();
                filePath = "";
            }

            if (TextUtils.isEmpty(filePath)) {
                filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            // This branch is the only place the context argument is used.
            filePath = context.getCacheDir().getAbsolutePath();
        }
        return filePath;
    }
}
