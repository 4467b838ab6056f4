/*
 * Scales a size given in design units to the screen by the ratio of the screen size to the design
 * size from AutoLayoutConifg, rounding any fraction up.
 */
package com.zhy.autolayout.utils;

public class AutoUtils
{
    public static int getPercentWidthSizeBigger(int measureSize) {
        int screenWidth = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenWidth();
        int baseWidth = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getDesignWidth();
        // A remainder means the exact share is fractional: screen 1080, design 720, size 5 gives
        // 5400 / 720 = 7 with remainder 360, so the result is 8.
        if (screenWidth * measureSize % baseWidth == 0) {
            return screenWidth * measureSize / baseWidth;
        } else {
            return screenWidth * measureSize / baseWidth + 1;
        }
    }

    /**
     * The same rule as getPercentWidthSizeBigger, applied to heights.
     */
    public static int getPercentHeightSizeBigger(int measureSize) {
        int screenHeight = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenHeight();
        int baseHeight = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getDesignHeight();
        // A design height of 0 makes the modulo throw ArithmeticException.
        if (screenHeight * measureSize % baseHeight == 0) {
            return screenHeight * measureSize / baseHeight;
        } else {
            return screenHeight * measureSize / baseHeight + 1;
        }
    }
}
