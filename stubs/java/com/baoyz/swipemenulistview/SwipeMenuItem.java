// Stand-in for baoyz SwipeMenuListView's SwipeMenuItem (not served by any registry): one menu button.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Holds one button's settings for SwipeMenuListView rows; title size starts at 15.
 */
public class SwipeMenuItem {
    Drawable background;
    int width, titleColor, titleSize = 15;
    String title;

    public SwipeMenuItem(Context context) {}

    public void setBackground(Drawable background) { this.background = background; }
    public void setWidth(int width) { this.width = width; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
}
