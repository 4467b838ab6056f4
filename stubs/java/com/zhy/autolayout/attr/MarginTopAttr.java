// Stand-in for AutoLayout 1.4.5's marginTop attribute (com.zhy.autolayout.attr.MarginTopAttr; not served by any registry).
package com.zhy.autolayout.attr;

public class MarginTopAttr extends AutoAttr {
    public MarginTopAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, MARGIN_TOP);
    }
}
