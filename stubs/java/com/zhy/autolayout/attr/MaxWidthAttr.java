// Stand-in for AutoLayout 1.4.5's maxWidth attribute (com.zhy.autolayout.attr.MaxWidthAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MaxWidthAttr extends AutoAttr {
    public MaxWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MAX_WIDTH);
    }
}
