package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class LoadingDialogHelper {
    /**
     * 加载框
     */

    private static SimpleHud dialog;

    private static Context context;

    /**
     * 弹框
     *
     * @param context
     * @param message
     */
    public static void showLoading(Context context, String message) {
        // Any earlier dialog is dismissed first, so at most one is showing.
        dismiss();
        createDialog(context, message);
        if (dialog != null) {
            dialog.show();
        }
    }

    private static void createDialog(Context c, String message) {
        // The context is stored before the check, so canShow judges the new context. A finishing
        // Activity gets no dialog and leaves it null.
        LoadingDialogHelper.context = c;

        if (!canShow())
            return;

        //创建加载框
        dialog = SimpleHud.create(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);//点击弹框外部不让消失
        // Back closes it without going through dismiss(), so the field stays set until the next
        // call.
        dialog.setCancelable(true);//点击返回键可取消
    }

    /**
     * dismiss
     */
    public static void dismiss() {
        // dialog.dismiss runs whenever the dialog is showing, also while the stored Activity is
        // finishing, but not once it is destroyed (its window is gone then). The reference is
        // cleared either way.
        if(dialog != null && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    private static boolean canShow() {
        if (context == null)
            return false;

        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return !act.isFinishing();
        }

        return true;
    }

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    dismiss();

                    break;
            }
        }
    };
}
