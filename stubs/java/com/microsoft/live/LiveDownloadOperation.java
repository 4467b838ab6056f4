// Stand-in for the Live SDK's download (com.microsoft.live.LiveDownloadOperation, not served).
package com.microsoft.live;

public class LiveDownloadOperation {
    private final Object userState;
    public LiveDownloadOperation(Object userState) { this.userState = userState; }
    public void cancel() {}
    public Object getUserState() { return userState; }
}
