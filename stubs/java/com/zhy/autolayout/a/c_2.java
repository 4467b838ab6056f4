// Stand-in for AutoLayout 1.4.5's margin attribute (renamed com.zhy.autolayout.a.c_2; not served by any registry).
package com.zhy.autolayout.a;

public class c_2 extends AutoAttr {
    public c_2(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN);
    }
}
