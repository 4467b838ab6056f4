// Stand-in for the Box SDK's folder (com.box.androidsdk.content.models.BoxFolder, not served).
package com.box.androidsdk.content.models;

import java.util.Date;

public class BoxFolder extends BoxItem {
    public BoxFolder(String id, String name, Date modifiedAt, Date createdAt) { super(id, name, null, modifiedAt, createdAt); }
}
