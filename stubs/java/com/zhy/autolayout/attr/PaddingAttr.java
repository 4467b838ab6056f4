// Stand-in for AutoLayout 1.4.5's padding attribute (com.zhy.autolayout.attr.PaddingAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class PaddingAttr extends AutoAttr {
    public PaddingAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING);
    }
}
