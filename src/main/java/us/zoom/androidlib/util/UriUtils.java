package us.zoom.androidlib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Uri helpers of the SDK.
 */
public class UriUtils {

    /** The file path of a file: Uri, or the _data column of a content: Uri; null when unknown. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (c == null) {
                return null;
            }
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
            }
        }
        return uri.getPath();
    }
}
