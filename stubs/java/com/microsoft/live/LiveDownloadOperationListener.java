// Stand-in for the Live SDK's download callbacks (com.microsoft.live.LiveDownloadOperationListener, not served).
package com.microsoft.live;

public interface LiveDownloadOperationListener {
    void onDownloadProgress(int totalBytes, int bytesRemaining, LiveDownloadOperation operation);
    void onDownloadFailed(LiveOperationException exception, LiveDownloadOperation operation);
    void onDownloadCompleted(LiveDownloadOperation operation);
}
