// Stand-in for AutoLayout 1.4.5's margin attribute (com.zhy.autolayout.attr.MarginAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MarginAttr extends AutoAttr {
    public MarginAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN);
    }
}
