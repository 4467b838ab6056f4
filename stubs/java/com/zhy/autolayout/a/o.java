// Stand-in for AutoLayout 1.4.5's paddingRight attribute (renamed com.zhy.autolayout.a.o; not served by any registry).
package com.zhy.autolayout.a;

public class o extends AutoAttr {
    public o(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_RIGHT);
    }
}
