// Stand-in for AutoLayout 1.4.5's paddingBottom attribute (com.zhy.autolayout.attr.PaddingBottomAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class PaddingBottomAttr extends AutoAttr {
    public PaddingBottomAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_BOTTOM);
    }
}
