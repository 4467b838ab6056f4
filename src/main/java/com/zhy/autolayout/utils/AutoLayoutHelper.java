/*
 * Reads px-valued layout attributes from an AttributeSet into an AutoLayoutInfo and later applies
 * each child's info to that child. getAutoLayoutInfo takes the base width and height, then adds
 * one attribute object per px dimension found among ATTRS. Layout params expose the result through
 * AutoLayoutParams, and adjustChildren walks the host's direct children calling fillAttrs on each.
 * The AutoLayoutConifg instance is static, so the first helper created initialises it and later
 * helpers reuse it.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.R;
import com.zhy.autolayout.attr.*;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoLayoutHelper
{
    /**
     * The order must match the case labels in getAutoLayoutInfo(). With an explicit attribute array, getIndex
     * reports positions in this array, so 0 is textSize and 16 is minHeight. Inserting or
     * reordering entries shifts every case.
     */
    private static final int ATTRS[] = new int[]
            { android.R.attr.textSize,                               // 0
                    android.R.attr.padding,                          // 1
                    android.R.attr.paddingLeft,                      // 2
                    android.R.attr.paddingTop,                       // 3
                    android.R.attr.paddingRight,                     // 4
                    android.R.attr.paddingBottom,                    // 5
                    android.R.attr.layout_width,                     // 6
                    android.R.attr.layout_height,                    // 7
                    android.R.attr.layout_margin,                    // 8
                    android.R.attr.layout_marginLeft,                // 9
                    android.R.attr.layout_marginTop,                 // 10
                    android.R.attr.layout_marginRight,               // 11
                    android.R.attr.layout_marginBottom,              // 12
                    android.R.attr.maxWidth,                         // 13
                    android.R.attr.maxHeight,                        // 14
                    android.R.attr.minWidth,                         // 15
                    android.R.attr.minHeight                         // 16
            };

    private final ViewGroup host;

    /**
     * Static and shared by every helper; assigned only by a constructor that finds it null.
     */
    private static AutoLayoutConifg autoLayoutConifg;

    public AutoLayoutHelper(ViewGroup host)
    {
        this.host = host;
        // Only the first helper's context reaches init; later hosts reuse that result.
        if (autoLayoutConifg == null)
        {
            initAutoLayoutConfig(host);
        }
    }

    private void initAutoLayoutConfig(ViewGroup viewGroup)
    {
        autoLayoutConifg = AutoLayoutConifg.getInstance();
        autoLayoutConifg.init(viewGroup.getContext());
    }

    /**
     * Re-fetches the shared instance and calls checkParams before applying info to each direct child.
     * Children whose layout params do not implement AutoLayoutParams, or return null info, are left untouched.
     */
    public void adjustChildren()
    {
        AutoLayoutConifg.getInstance().checkParams();

        final int count = host.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            final View view = host.getChildAt(i);
            final ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params instanceof AutoLayoutParams)
            {
                final AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();

                if (info != null)
                    info.fillAttrs(view);
            }
        }
    }

    /**
     * Builds a fresh AutoLayoutInfo on every call, and both TypedArrays are recycled before it
     * returns.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context ctx, AttributeSet attrs)
    {
        AutoLayoutInfo autoLayoutInfo = new AutoLayoutInfo();
        // The base size comes from the library's own styleable, read separately from the android
        // attributes below; missing values read as 0.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        // 基准宽高
        int basewidth = ta.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_basewidth, 0);
        int baseheight = ta.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_baseheight, 0);
        // Recycled before the second TypedArray is obtained, since each is a pooled resource.
        ta.recycle();
        TypedArray tArray = ctx.obtainStyledAttributes(attrs, ATTRS);

        // getIndexCount counts only the ATTRS entries actually set, so unset attributes never
        // reach the switch.
        int indexCount = tArray.getIndexCount();

        for (int i = 0; i < indexCount; i++)
        {
            int index = tArray.getIndex(i);


            TypedValue typedValue = tArray.peekValue(index);
            // Only plain px values pass; "100dp", "16sp" or an enum value such as match_parent are
            // skipped.
            if (!DimenUtils.isPxVal(typedValue))
                continue;
            int pix = 0;
            try {
                // For android:layout_width="100px", index is 6 and pix is 100, so WidthAttr(100,
                // basewidth, baseheight) is added.
                pix = tArray.getDimensionPixelOffset(index, 0);
            } catch (Exception e)
            {
                // A value that cannot be read as a dimension is dropped rather than failing the
                // whole parse.
                continue;
            }
            // index is a position in ATTRS, not an attribute id.
            switch (index)
            {
                // Every case passes pix with the same base width and height; with no default, an
                // unlisted index adds nothing.
                case 0:
                    autoLayoutInfo.addAttr(new TextSizeAttr(pix, basewidth, baseheight));
                    break;
                case 1:
                    autoLayoutInfo.addAttr(new PaddingAttr(pix, basewidth, baseheight));
                    break;
                case 2:
                    autoLayoutInfo.addAttr(new PaddingLeftAttr(pix, basewidth ,baseheight));
                    break;
                case 3:
                    autoLayoutInfo.addAttr(new PaddingTopAttr(pix, basewidth ,baseheight));
                    break;
                case 4:
                    autoLayoutInfo.addAttr(new PaddingRightAttr(pix, basewidth, baseheight));
                    break;
                case 5:
                    autoLayoutInfo.addAttr(new PaddingBottomAttr(pix, basewidth, baseheight));
                    break;
                case 6:
                    autoLayoutInfo.addAttr(new WidthAttr(pix, basewidth, baseheight));
                    break;
                case 7:
                    autoLayoutInfo.addAttr(new HeightAttr(pix, basewidth ,baseheight));
                    break;
                case 8:
                    autoLayoutInfo.addAttr(new MarginAttr(pix, basewidth ,baseheight));
                    break;
                case 9:
                    autoLayoutInfo.addAttr(new MarginLeftAttr(pix, basewidth ,baseheight));
                    break;
                case 10:
                    autoLayoutInfo.addAttr(new MarginTopAttr(pix, basewidth ,baseheight));
                    break;
                case 11:
                    autoLayoutInfo.addAttr(new MarginRightAttr(pix, basewidth ,baseheight));
                    break;
                case 12:
                    autoLayoutInfo.addAttr(new MarginBottomAttr(pix, basewidth ,baseheight));
                    break;
                case 13:
                    autoLayoutInfo.addAttr(new MaxWidthAttr(pix, basewidth ,baseheight));
                    break;
                case 14:
                    autoLayoutInfo.addAttr(new MaxHeightAttr(pix, basewidth ,baseheight));
                    break;
                case 15:
                    autoLayoutInfo.addAttr(new MinWidthAttr(pix, basewidth ,baseheight));
                    break;
                case 16:
                    autoLayoutInfo.addAttr(new MinHeightAttr(pix, basewidth ,baseheight));
                    break;

            }
        }
        tArray.recycle();
        // This logs only when L.debug is set.
        L.e(" getAutoLayoutInfo " + autoLayoutInfo.toString());
        return autoLayoutInfo;
    }

    /**
     * Implemented by layout params so adjustChildren can fetch each child's parsed info; returning
     * null means nothing is applied.
     */
    public interface AutoLayoutParams
    {
        AutoLayoutInfo getAutoLayoutInfo();
    }

}
