// Stand-in for AutoLayout 1.4.5's padding attribute (renamed com.zhy.autolayout.a.l; not served by any registry).
package com.zhy.autolayout.a;

public class l extends AutoAttr {
    public l(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING);
    }
}
