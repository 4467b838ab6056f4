package us.zoom.androidlib.util;

/**
 * File-name helpers of the SDK.
 */
public class FileNameUtils {

    /** The last segment of a slash path: "/a/b.txt" gives "b.txt". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
