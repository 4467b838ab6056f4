// Stand-in for AutoLayout 1.4.5's marginLeft attribute (renamed com.zhy.autolayout.a.e; not served by any registry).
package com.zhy.autolayout.a;

public class e extends AutoAttr {
    public e(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_LEFT);
    }
}
