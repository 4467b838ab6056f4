// Stand-in for AutoLayout 1.4.5's AutoLayoutInfo (renamed com.zhy.autolayout.a_2; not served by any
// registry): the scaled attributes of one view.
package com.zhy.autolayout;

import android.view.View;

import com.zhy.autolayout.a.AutoAttr;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<AutoAttr> attrs = new ArrayList<AutoAttr>();

    public void a(AutoAttr attr) {
        attrs.add(attr);
    }

    public void v(View view) {
        for (AutoAttr attr : attrs) {
            attr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo" + attrs;
    }
}
