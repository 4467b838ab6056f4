/*
 * Opens this app's system settings page, addressed by its package name.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.mitevo.cgaapp.base.BaseApplication;

public class PermissionUtils {

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public static void openPermissionSettings() {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // The application context is not an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
