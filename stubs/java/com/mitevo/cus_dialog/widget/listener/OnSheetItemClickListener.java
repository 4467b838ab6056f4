// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): an item listener of
// the action sheet (widget.dialog.ActionSheetDialog).
package com.mitevo.cus_dialog.widget.listener;

import android.widget.AdapterView;

public interface OnSheetItemClickListener extends AdapterView.OnItemClickListener {}
