/*
 * Adapts a BoxItemInfo into a row for the generic file list, copying its path, name, date, folder
 * flag and size once at construction and keeping the info for later lookup.
 */
package com.belrozo.videobox.box;

import java.util.Date;

import us.zoom.androidlib.app.FileListItem;

public class BoxFileListItem extends FileListItem {
    private BoxItemInfo boxInfo;

    /**
     * A null info leaves every field at its superclass default, and the folder argument is not
     * used.
     */
    public BoxFileListItem(BoxItemInfo info, BoxItemInfo folder) {
        this.boxInfo = info;
        if (this.boxInfo != null) {
            setPath(this.boxInfo.getPath());
            setDisplayName(this.boxInfo.getName());
            Date date = this.boxInfo.getDate();
            // A missing date is stored as time 0.
            if (date == null) {
                setDate(0L);
            } else {
                setDate(date);
            }
            setFolder(this.boxInfo.isFolder());
            setFileSize(this.boxInfo.getSize());
        }
    }

    public BoxItemInfo getBoxInfo() {
        return this.boxInfo;
    }
}
