package us.zoom.androidlib.util;

import android.net.Uri;

/**
 * Callbacks of a FileDownloadTask: progress as (total, downloaded), then one of the three results.
 */
public interface DownloadListener {

    void onDownloadProgress(FileDownloadTask task, long total, long downloaded);

    void onDownloadCompleted(FileDownloadTask task, Uri uri, String filePath);

    void onDownloadFailed(FileDownloadTask task, Uri uri);

    void onDownloadCanceled(FileDownloadTask task, Uri uri);
}
