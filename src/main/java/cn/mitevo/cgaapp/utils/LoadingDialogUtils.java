/*
 * Shows a SimpleHud with the given message that a touch outside cannot close. It returns the
 * dialog so the caller can later pass it to closeDialog.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 调用者自己保存返回的Dialog，用closeDialog关闭
 */
public class LoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context, String message) {
        SimpleHud dialog = SimpleHud.create(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Null-safe, and a dialog that is already hidden is left alone.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
