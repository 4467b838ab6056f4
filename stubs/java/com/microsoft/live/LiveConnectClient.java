// Stand-in for the Live SDK's REST client (com.microsoft.live.LiveConnectClient, not served): there is no service to reach.
package com.microsoft.live;

import java.io.File;

public class LiveConnectClient {
    public LiveConnectClient(LiveConnectSession session) {}
    public LiveOperation get(String path) throws LiveOperationException {
        throw new LiveOperationException("OneDrive is not reachable");
    }
    public LiveDownloadOperation downloadAsync(String path, File file, LiveDownloadOperationListener listener, Object userState) {
        return null;
    }
}
