package us.zoom.androidlib.util;

import android.util.Log;

public class LogUtil {

    public static void error(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }

    /** "a.pdf" gives "pdf"; no dot after the last slash gives "". */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') ? name.substring(dot + 1) : "";
    }

    /** The file ending, with its dot, for a MIME type ("application/pdf" gives ".pdf"); "" when unknown. */
    public static String getExtensionForMimeType(String mime) {
        String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        return ext == null ? "" : "." + ext;
    }
}
