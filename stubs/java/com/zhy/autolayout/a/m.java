// Stand-in for AutoLayout 1.4.5's paddingBottom attribute (renamed com.zhy.autolayout.a.m; not served by any registry).
package com.zhy.autolayout.a;

public class m extends AutoAttr {
    public m(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_BOTTOM);
    }
}
