// Stand-in for AutoLayout 1.4.5's paddingLeft attribute (renamed com.zhy.autolayout.a.n; not served by any registry).
package com.zhy.autolayout.a;

public class n extends AutoAttr {
    public n(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_LEFT);
    }
}
