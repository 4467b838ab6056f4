// Stand-in for AutoLayout 1.4.5's minHeight attribute (renamed com.zhy.autolayout.a.j; not served by any registry).
package com.zhy.autolayout.a;

public class j extends AutoAttr {
    public j(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MIN_HEIGHT);
    }
}
