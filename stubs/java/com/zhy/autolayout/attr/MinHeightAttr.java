// Stand-in for AutoLayout 1.4.5's minHeight attribute (com.zhy.autolayout.attr.MinHeightAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MinHeightAttr extends AutoAttr {
    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MIN_HEIGHT);
    }
}
