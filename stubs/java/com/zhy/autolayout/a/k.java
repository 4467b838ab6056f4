// Stand-in for AutoLayout 1.4.5's minWidth attribute (renamed com.zhy.autolayout.a.k; not served by any registry).
package com.zhy.autolayout.a;

public class k extends AutoAttr {
    public k(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MIN_WIDTH);
    }
}
