// Stand-in for AutoLayout 1.4.5's maxHeight attribute (com.zhy.autolayout.attr.MaxHeightAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MaxHeightAttr extends AutoAttr {
    public MaxHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MAX_HEIGHT);
    }
}
