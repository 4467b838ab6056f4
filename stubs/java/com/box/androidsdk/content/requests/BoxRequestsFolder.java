// Stand-in for the Box SDK's folder requests (com.box.androidsdk.content.requests.BoxRequestsFolder, not served): there is no service to reach.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxListItems;

import java.io.IOException;

public class BoxRequestsFolder {
    public static class GetFolderItems {
        public GetFolderItems setFields(String[] fields) { return this; }
        public BoxListItems send() throws IOException { throw new IOException("Box is not reachable"); }
    }
}
