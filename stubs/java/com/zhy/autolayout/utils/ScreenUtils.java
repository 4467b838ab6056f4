// Stand-in for AutoLayout's utils.ScreenUtils (not served by any registry): the tree holds the
// library's own copy under its obfuscated name com.zhy.autolayout.c.e, which this calls.
package com.zhy.autolayout.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) { return com.zhy.autolayout.c.e.au(context); }
}
