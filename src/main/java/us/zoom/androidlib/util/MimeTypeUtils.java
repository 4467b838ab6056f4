package us.zoom.androidlib.util;

/**
 * File-type codes of MIME types: 100 is a folder, 0 any other file.
 */
public class MimeTypeUtils {

    public static int getFileTypeByMimeType(String mime) {
        return "application/vnd.google-apps.folder".equals(mime) ? 100 : 0;
    }
}
