// Stand-in for AutoLayout 1.4.5's minWidth attribute (com.zhy.autolayout.attr.MinWidthAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MinWidthAttr extends AutoAttr {
    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MIN_WIDTH);
    }
}
