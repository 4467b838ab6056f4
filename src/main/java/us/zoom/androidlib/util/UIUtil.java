/*
 * Stateless Android UI helpers that act through a given Context: the display width in dp, opening
 * a URL with an ACTION_VIEW intent, and hiding the soft keyboard of a field's window.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.util.DisplayMetrics;

public class UIUtil {

    /**
     * The screen width in dp.
     */
    public static float getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px at density 3.0 is 360.
        return dm.widthPixels / dm.density;
    }

    /**
     * Opens the url in a browser.
     */
    public static void openURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hides the soft keyboard shown for the field.
     */
    public static void closeSoftKeyboard(Context context, EditText edit) {
        // Either argument null returns quietly, before the input service is looked up.
        if (context == null || edit == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
