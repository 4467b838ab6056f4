// Stand-in for AutoLayout 1.4.5's marginBottom attribute (renamed com.zhy.autolayout.a.d_2; not served by any registry).
package com.zhy.autolayout.a;

public class d_2 extends AutoAttr {
    public d_2(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_BOTTOM);
    }
}
