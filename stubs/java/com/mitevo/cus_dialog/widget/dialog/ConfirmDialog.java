// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): this
// dialog name is served by dialog.widget.NormalDialog.
package com.mitevo.cus_dialog.widget.dialog;

import android.content.Context;

public class ConfirmDialog extends com.mitevo.cus_dialog.dialog.widget.NormalDialog {
    public ConfirmDialog(Context context) { super(context); }
}
