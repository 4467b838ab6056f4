// Stand-in for AutoLayout 1.4.5's paddingRight attribute (com.zhy.autolayout.attr.PaddingRightAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class PaddingRightAttr extends AutoAttr {
    public PaddingRightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_RIGHT);
    }
}
