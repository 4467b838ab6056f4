// Stand-in for AutoLayout 1.4.5's height attribute (renamed com.zhy.autolayout.a.b_2; not served by any registry).
package com.zhy.autolayout.a;

public class b_2 extends AutoAttr {
    public b_2(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, HEIGHT);
    }
}
