// Stand-in for the Box SDK's folder API (com.box.androidsdk.content.BoxApiFolder, not served).
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFolder;

public class BoxApiFolder {
    public BoxApiFolder(BoxSession session) {}
    public BoxRequestsFolder.GetFolderItems getItemsRequest(String folderId) {
        return new BoxRequestsFolder.GetFolderItems();
    }
}
