// Stand-in for AutoLayout 1.4.5's paddingTop attribute (renamed com.zhy.autolayout.a.p; not served by any registry).
package com.zhy.autolayout.a;

public class p extends AutoAttr {
    public p(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_TOP);
    }
}
