// Stand-in for AutoLayout 1.4.5's height attribute (com.zhy.autolayout.attr.HeightAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class HeightAttr extends AutoAttr {
    public HeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, HEIGHT);
    }
}
