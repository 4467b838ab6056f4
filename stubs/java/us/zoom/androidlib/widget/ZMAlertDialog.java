// Stand-in for the meeting SDK's alert dialog (us.zoom.androidlib.widget.ZMAlertDialog, not in the tree):
// Android's AlertDialog with a builder of title, view and two buttons.
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ZMAlertDialog extends AlertDialog {

    public ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final ZMAlertDialog dialog;

        public Builder(Context context) {
            dialog = new ZMAlertDialog(context);
        }

        public Builder setTitle(int resId) { dialog.setTitle(resId); return this; }
        public Builder setView(View view) { dialog.setView(view); return this; }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener l) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(resId), l);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener l) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(resId), l);
            return this;
        }

        public ZMAlertDialog create() { return dialog; }
    }
}
