// Stand-in for AutoLayout 1.4.5's paddingLeft attribute (com.zhy.autolayout.attr.PaddingLeftAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class PaddingLeftAttr extends AutoAttr {
    public PaddingLeftAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_LEFT);
    }
}
