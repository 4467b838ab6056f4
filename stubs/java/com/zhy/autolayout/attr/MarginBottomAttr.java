// Stand-in for AutoLayout 1.4.5's marginBottom attribute (com.zhy.autolayout.attr.MarginBottomAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MarginBottomAttr extends AutoAttr {
    public MarginBottomAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_BOTTOM);
    }
}
