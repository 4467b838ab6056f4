// Stand-in for AutoLayout 1.4.5's textSize attribute (com.zhy.autolayout.attr.TextSizeAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class TextSizeAttr extends AutoAttr {
    public TextSizeAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, TEXT_SIZE);
    }
}
