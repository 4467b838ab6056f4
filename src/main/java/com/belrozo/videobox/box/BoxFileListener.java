/*
 * Callbacks a Box download task reports to: progress, completion, errors and a string result, each
 * tagged with the task and item.
 */
package com.belrozo.videobox.box;

public interface BoxFileListener {
    void onComplete(DownloadTask downloadTask, BoxItemInfo boxItemInfo);

    void onError(DownloadTask downloadTask, BoxItemInfo boxItemInfo, Exception error);

    void onProgress(DownloadTask downloadTask, BoxItemInfo boxItemInfo, long completed, long total);

    void onResult(DownloadTask downloadTask, BoxItemInfo boxItemInfo, String result);
}
