// Stand-in for UpdateAppUtils' UpdateAppManager (not served by any registry): downloads the APK with
// the bean's HttpManager into its target path, reports the size and progress, then calls onFinish;
// when that returns true and onInstallAppAndAppOnForeground returns false, it opens the installer.
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {
    public static void download(final Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        String url = bean.apkFileUrl;
        bean.httpManager.download(url, bean.targetPath, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            private boolean started;

            public void onProgress(float progress, long total) {
                if (!started) callback.setMax(total);
                started = true;
                callback.onProgress(progress, total);
            }

            public void onError(String error) { callback.onError(error); }

            public void onResponse(File file) {
                if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }
}
