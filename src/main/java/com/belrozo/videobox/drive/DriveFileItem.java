/*
 * Adapts a Google Drive API File into the app's BaseFileItem by copying its id and mime type,
 * building a path under the given parent, and setting the directory flag, modification time, size
 * and display name from the Drive metadata.
 */
package com.belrozo.videobox.drive;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

import us.zoom.androidlib.app.BaseFileItem;
import us.zoom.androidlib.util.StringUtils;

public class DriveFileItem extends BaseFileItem {
    private String mimeType;
    private String mId;
    private String downloadUrl;
    private String alternateLink;

    public DriveFileItem(String parent, File driveFile) {
        if (StringUtils.isEmptyOrNull(parent) || driveFile == null) {
            parent = "/";
        }
        // A trailing slash is added so the title joins cleanly, e.g. parent "videos" and title
        // "a.mp4" give "videos/a.mp4".
        if (!parent.endsWith("/")) {
            parent += "/";
        }
        mimeType = driveFile.getMimeType();
        mId =driveFile.getId();
        downloadUrl = driveFile.getDownloadUrl();
        alternateLink = driveFile.getAlternateLink();
        // Only this exact Drive folder mime type marks the item as a directory; every other type
        // is treated as a file.
        if ("application/vnd.google-apps.folder".equals(mimeType)) {
            // 文件夹
            setDir(true);
        } else {
            setDir(false);
        }
        setPath(parent + driveFile.getTitle());

        DateTime modifiedDate = driveFile.getModifiedDate();
        // DateTime.getValue gives milliseconds since the epoch.
        setDate(modifiedDate.getValue());

        Long fizeSize = driveFile.getFileSize();
        // When Drive reports no size, the item records 0.
        if (fizeSize != null) {
            setFileSize(fizeSize);
        } else {
            setFileSize(0);
        }

        setDisplayName(driveFile.getTitle());
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getId() {
        return mId;
    }
}
