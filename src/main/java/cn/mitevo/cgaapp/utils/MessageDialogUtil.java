/*
 * Builds an AlertDialog whose body is a plain TextView at the given sp size. Its one button has no
 * listener, so a tap on it only closes the dialog.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 只有一个“知道了”按钮的提示框
 */
public class MessageDialogUtil {

    public static void showMessageDialog(Activity activity, String message, int textSizeSp, boolean cancelable) {
        TextView textView = new TextView(activity);
        int padding = AppUtils.dp2px(activity, 20);
        // There is no bottom padding because the button row sits right under the text.
        textView.setPadding(padding, padding, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setText(message);
        new AlertDialog.Builder(activity)
                .setView(textView)
                .setPositiveButton("知道了", null)
                .setCancelable(cancelable)
                .show();
    }
}
