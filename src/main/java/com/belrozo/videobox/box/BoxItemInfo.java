/*
 * Wraps a Box SDK item with a path built from its parent path and name, a folder flag and a size.
 * A null item gives an invalid wrapper whose getters return an empty string, null or -1 without
 * touching the SDK object.
 */
package com.belrozo.videobox.box;

import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;

import java.util.Date;

import us.zoom.androidlib.util.StringUtils;

public class BoxItemInfo {
    private BoxItem boxItem;
    private boolean isFolder;
    private String name;
    private String path;
    private long size;
    private boolean valid;

    public BoxItemInfo(String parentPath, BoxItem item) {
        this.valid = false;
        this.isFolder = false;
        if (item != null) {
            this.boxItem = item;
            this.valid = true;
            // An empty or null parent means the root, so a child named a.mp4 gets the path /a.mp4.
            if (StringUtils.isEmptyOrNull(parentPath)) {
                parentPath = "/";
            }
            this.name = this.boxItem.getName();
            // Avoids a double slash: the parents /videos and /videos/ both give /videos/a.mp4.
            if (parentPath.endsWith("/")) {
                this.path = parentPath + this.name;
            } else {
                this.path = parentPath + "/" + this.name;
            }
            // Folders always report size 0, and files with no size from the SDK also get 0.
            if (item instanceof BoxFolder) {
                this.isFolder = true;
                this.size = 0;
            } else {
                Long boxSize = this.boxItem.getSize();
                if (boxSize != null) {
                    this.size = boxSize.longValue();
                } else {
                    this.size = 0;
                }
            }
        }
    }

    public String getPath() {
        if (!this.valid) {
            return "";
        }
        return this.path;
    }

    public String getName() {
        if (!this.valid) {
            return "";
        }
        return this.name;
    }

    public Date getDate() {
        if (!this.valid) {
            return null;
        }
        // Falls back to the creation time when no modification time is set, and both may be null.
        Date updatedAt = this.boxItem.getModifiedAt();
        if (updatedAt == null) {
            return this.boxItem.getCreatedAt();
        }
        return updatedAt;
    }

    public long getSize() {
        if (!this.valid) {
            // -1 marks an invalid item, which sets it apart from the 0 of a folder or an unknown
            // size.
            return -1;
        }
        return this.size;
    }

    public String getId() {
        if (this.boxItem == null) {
            return "";
        }
        return this.boxItem.getId();
    }

    public boolean isValid() {
        return this.valid;
    }

    public boolean isFolder() {
        return this.isFolder;
    }
}
