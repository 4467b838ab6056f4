// Stand-in for AutoLayout 1.4.5's marginRight attribute (com.zhy.autolayout.attr.MarginRightAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MarginRightAttr extends AutoAttr {
    public MarginRightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_RIGHT);
    }
}
