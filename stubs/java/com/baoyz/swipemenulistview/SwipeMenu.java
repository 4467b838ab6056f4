// Stand-in for baoyz SwipeMenuListView's SwipeMenu (not served by any registry): one row's buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {}

    public void addMenuItem(SwipeMenuItem item) { items.add(item); }
}
