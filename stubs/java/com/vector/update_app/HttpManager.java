// Stand-in for UpdateAppUtils 3.x (com.vector.update_app, not served by any registry): the download
// interface the app's FileDownloader implements.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);
    }
}
