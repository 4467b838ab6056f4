// Stand-in for AutoLayout 1.4.5's width attribute (renamed com.zhy.autolayout.a.r; not served by any registry).
package com.zhy.autolayout.a;

public class r extends AutoAttr {
    public r(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, WIDTH);
    }
}
