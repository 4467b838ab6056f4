// Stand-in for AutoLayout 1.4.5's paddingTop attribute (com.zhy.autolayout.attr.PaddingTopAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class PaddingTopAttr extends AutoAttr {
    public PaddingTopAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, PADDING_TOP);
    }
}
