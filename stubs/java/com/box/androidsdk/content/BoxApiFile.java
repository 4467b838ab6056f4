// Stand-in for the Box SDK's file API (com.box.androidsdk.content.BoxApiFile, not served).
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFile;

import java.io.File;

public class BoxApiFile {
    public BoxApiFile(BoxSession session) {}
    public BoxRequestsFile.DownloadFile getDownloadRequest(File target, String fileId) {
        return new BoxRequestsFile.DownloadFile();
    }
}
