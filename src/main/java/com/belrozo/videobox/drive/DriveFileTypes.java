/*
 * Classifies Drive files by handing their mime type to MimeTypeUtils; a null file yields -1, and
 * isFolder treats the resulting type code 100 as a folder.
 */
package com.belrozo.videobox.drive;

import com.google.api.services.drive.model.File;

import us.zoom.androidlib.util.MimeTypeUtils;

public class DriveFileTypes {
    public static int getMediaType(File driveFile) {
        if (driveFile == null) {
            return -1;
        }
        String mime = driveFile.getMimeType();
        return MimeTypeUtils.getFileTypeByMimeType(mime);
    }

    public static boolean isFolder(File driveFile) {
        int type = getMediaType(driveFile);
        return type == 100;
    }
}
