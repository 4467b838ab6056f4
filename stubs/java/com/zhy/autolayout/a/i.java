// Stand-in for AutoLayout 1.4.5's maxWidth attribute (renamed com.zhy.autolayout.a.i; not served by any registry).
package com.zhy.autolayout.a;

public class i extends AutoAttr {
    public i(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MAX_WIDTH);
    }
}
