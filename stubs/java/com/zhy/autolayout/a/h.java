// Stand-in for AutoLayout 1.4.5's maxHeight attribute (renamed com.zhy.autolayout.a.h; not served by any registry).
package com.zhy.autolayout.a;

public class h extends AutoAttr {
    public h(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MAX_HEIGHT);
    }
}
