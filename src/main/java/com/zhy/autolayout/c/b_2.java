package com.zhy.autolayout.c;

public class b_2
{
    /**
     * Scales a design width to screen pixels, rounding up. With screen 1080 and base 720, 10 gives
     * 15 exactly and 11 gives 17 (16.5 rounded up). The base must be nonzero.
     */
    public static int cm(int measureSize) {
        int screenWidth = com.zhy.autolayout.b.a_2.qW().qX();
        int baseWidth = com.zhy.autolayout.b.a_2.qW().qZ();
        if (screenWidth * measureSize % baseWidth == 0) {
            return screenWidth * measureSize / baseWidth;
        } else {
            return screenWidth * measureSize / baseWidth + 1;
        }
    }

    /**
     * The same rule as cm, applied to heights.
     */
    public static int cn(int measureSize) {
        int screenHeight = com.zhy.autolayout.b.a_2.qW().qY();
        int baseHeight = com.zhy.autolayout.b.a_2.qW().ra();
        if (screenHeight * measureSize % baseHeight == 0) {
            return screenHeight * measureSize / baseHeight;
        } else {
            return screenHeight * measureSize / baseHeight + 1;
        }
    }
}
