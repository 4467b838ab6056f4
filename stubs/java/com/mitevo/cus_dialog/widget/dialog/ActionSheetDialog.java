// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): its
// action sheet, a list of the items at the bottom of the screen with a cancel button; a tap on item
// i calls the listener with position i (the caller dismisses). No title is shown; the anchor view is
// not used. OptionListDialog is a thin subclass.
package com.mitevo.cus_dialog.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ActionSheetDialog extends Dialog {
    private final ListView list;

    public ActionSheetDialog(Context context, String[] items, View anchor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        root.addView(list);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 40, 0, 40);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dismiss(); }
        });
        root.addView(cancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(-1, -2);
    }

    public ActionSheetDialog setTitleShown(boolean shown) { return this; }

    public ActionSheetDialog showTitle(boolean shown) { return this; }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { list.setOnItemClickListener(listener); }
}
