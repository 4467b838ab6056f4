/*
 * A dialog with the SimpleHUD theme and simplehud layout, centred in its window. create sets the
 * content view before returning, so setMessage, which looks up the message TextView, works on
 * instances made by create.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;

public class SimpleHud extends Dialog {


    public SimpleHud(Context context, int theme) {
        super(context, theme);
    }

    public static SimpleHud create(Context context) {
        SimpleHud dialog = new SimpleHud(context, R.style.SimpleHUD);
        dialog.setContentView(R.layout.simplehud);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    public void setMessage(String message) {
        TextView txtMsg = (TextView) findViewById(R.id.simplehud_message);
        txtMsg.setText(message);

    }
}
