// Stand-in for AutoLayout 1.4.5's width attribute (com.zhy.autolayout.attr.WidthAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class WidthAttr extends AutoAttr {
    public WidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, WIDTH);
    }
}
