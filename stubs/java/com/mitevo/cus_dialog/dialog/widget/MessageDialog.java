// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): this
// dialog name is served by dialog.widget.NormalDialog.
package com.mitevo.cus_dialog.dialog.widget;

import android.content.Context;

public class MessageDialog extends NormalDialog {
    public MessageDialog(Context context) { super(context); }
}
