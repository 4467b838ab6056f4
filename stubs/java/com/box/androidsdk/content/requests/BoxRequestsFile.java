// Stand-in for the Box SDK's file requests (com.box.androidsdk.content.requests.BoxRequestsFile, not served): there is no service to reach.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.listeners.ProgressListener;

import java.io.IOException;

public class BoxRequestsFile {
    public static class DownloadFile {
        public DownloadFile setProgressListener(ProgressListener listener) { return this; }
        public Object send() throws IOException { throw new IOException("Box is not reachable"); }
    }
}
