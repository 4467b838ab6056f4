// Stand-in for AutoLayout 1.4.5's marginRight attribute (renamed com.zhy.autolayout.a.f; not served by any registry).
package com.zhy.autolayout.a;

public class f extends AutoAttr {
    public f(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_RIGHT);
    }
}
