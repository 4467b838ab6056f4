// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): this
// dialog name is served by widget.dialog.ActionSheetDialog.
package com.mitevo.cus_dialog.view.widget;

import android.content.Context;
import android.view.View;

public class OptionListDialog extends com.mitevo.cus_dialog.widget.dialog.ActionSheetDialog {
    public OptionListDialog(Context context, String[] items, View anchor) { super(context, items, anchor); }
}
