// Stand-in for AutoLayout 1.4.5's attribute base (com.zhy.autolayout.attr.AutoAttr; not served by any
// registry): a px value from the layout, scaled from the
// design size to the screen (widths and horizontal spacing by width, the rest by height) and set on
// the view.
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public abstract class AutoAttr {
    static final int TEXT_SIZE = 0, PADDING = 1, PADDING_LEFT = 2, PADDING_TOP = 3, PADDING_RIGHT = 4,
            PADDING_BOTTOM = 5, WIDTH = 6, HEIGHT = 7, MARGIN = 8, MARGIN_LEFT = 9, MARGIN_TOP = 10,
            MARGIN_RIGHT = 11, MARGIN_BOTTOM = 12, MAX_WIDTH = 13, MAX_HEIGHT = 14, MIN_WIDTH = 15,
            MIN_HEIGHT = 16;
    private static final int HORIZONTAL = 1 << TEXT_SIZE | 1 << PADDING_LEFT | 1 << PADDING_RIGHT | 1 << WIDTH
            | 1 << MARGIN_LEFT | 1 << MARGIN_RIGHT | 1 << MAX_WIDTH | 1 << MIN_WIDTH;

    protected final int pxVal, baseWidth, baseHeight;
    private final int kind;

    AutoAttr(int pxVal, int baseWidth, int baseHeight, int kind) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.kind = kind;
    }

    public void apply(View view) {
        // Width or height scaling is picked by kind alone, so the baseWidth and baseHeight
        // arguments are ignored; in the public AutoAttr they are flags that can switch an
        // attribute to the other axis.
        int v = (HORIZONTAL & 1 << kind) != 0 ? AutoUtils.getPercentWidthSizeBigger(pxVal) : AutoUtils.getPercentHeightSizeBigger(pxVal);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
        switch (kind) {
            case TEXT_SIZE: if (view instanceof TextView) ((TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, v); break;
            case PADDING: view.setPadding(v, v, v, v); break;
            case PADDING_LEFT: view.setPadding(v, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()); break;
            case PADDING_TOP: view.setPadding(view.getPaddingLeft(), v, view.getPaddingRight(), view.getPaddingBottom()); break;
            case PADDING_RIGHT: view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), v, view.getPaddingBottom()); break;
            case PADDING_BOTTOM: view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), v); break;
            case WIDTH: lp.width = v; break;
            case HEIGHT: lp.height = v; break;
            case MARGIN: if (mp != null) mp.setMargins(v, v, v, v); break;
            case MARGIN_LEFT: if (mp != null) mp.leftMargin = v; break;
            case MARGIN_TOP: if (mp != null) mp.topMargin = v; break;
            case MARGIN_RIGHT: if (mp != null) mp.rightMargin = v; break;
            case MARGIN_BOTTOM: if (mp != null) mp.bottomMargin = v; break;
            case MAX_WIDTH: if (view instanceof TextView) ((TextView) view).setMaxWidth(v); break;
            case MAX_HEIGHT: if (view instanceof TextView) ((TextView) view).setMaxHeight(v); break;
            case MIN_WIDTH: view.setMinimumWidth(v); break;
            case MIN_HEIGHT: view.setMinimumHeight(v); break;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{kind=" + kind + ", pxVal=" + pxVal + "}";
    }
}
