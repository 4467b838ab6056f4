// Stand-in for AutoLayout 1.4.5's marginLeft attribute (com.zhy.autolayout.attr.MarginLeftAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MarginLeftAttr extends AutoAttr {
    public MarginLeftAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_LEFT);
    }
}
