// Stand-in for baoyz SwipeMenuListView 1.3.0 (not served by any registry): fills each row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
