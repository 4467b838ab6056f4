// Stand-in for AutoLayout 1.4.5's marginTop attribute (renamed com.zhy.autolayout.a.g; not served by any registry).
package com.zhy.autolayout.a;

public class g extends AutoAttr {
    public g(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_TOP);
    }
}
