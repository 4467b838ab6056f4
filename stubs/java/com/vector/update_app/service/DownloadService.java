// Stand-in for UpdateAppUtils' service.DownloadService (not served by any registry): only its
// callback type; the download itself runs through the HttpManager (UpdateAppManager).
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {
    public interface DownloadCallback {
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
