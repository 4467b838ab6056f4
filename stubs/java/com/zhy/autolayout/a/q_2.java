// Stand-in for AutoLayout 1.4.5's textSize attribute (renamed com.zhy.autolayout.a.q_2; not served by any registry).
package com.zhy.autolayout.a;

public class q_2 extends AutoAttr {
    public q_2(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight, TEXT_SIZE);
    }
}
