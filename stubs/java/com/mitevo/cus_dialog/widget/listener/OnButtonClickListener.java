// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): this listener name is
// served by dialog.listener.OnButtonClickListener.
package com.mitevo.cus_dialog.widget.listener;

public interface OnButtonClickListener extends com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener {}
