// Stand-in for AutoLayout 1.4.5's AutoLayoutInfo (com.zhy.autolayout.AutoLayoutInfo; not served by
// any registry): the scaled attributes of one view.
package com.zhy.autolayout;

import android.view.View;

import com.zhy.autolayout.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutInfo {
    private final List<AutoAttr> attrs = new ArrayList<AutoAttr>();

    public void addAttr(AutoAttr attr) {
        attrs.add(attr);
    }

    public void fillAttrs(View view) {
        for (AutoAttr attr : attrs) {
            attr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo" + attrs;
    }
}
