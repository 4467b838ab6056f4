// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): a button's listener.
package com.mitevo.cus_dialog.dialog.listener;

public interface OnButtonClickListener {
    void onButtonClick();
}
