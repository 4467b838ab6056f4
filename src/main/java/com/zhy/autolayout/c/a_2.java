package com.zhy.autolayout.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.R;
import com.zhy.autolayout.a.f;
import com.zhy.autolayout.a.g;
import com.zhy.autolayout.a.h;
import com.zhy.autolayout.a.i;
import com.zhy.autolayout.a.j;
import com.zhy.autolayout.a.k;
import com.zhy.autolayout.a.l;
import com.zhy.autolayout.a.m;
import com.zhy.autolayout.a.n;
import com.zhy.autolayout.a.o;
import com.zhy.autolayout.a.p;
import com.zhy.autolayout.a.q_2;
import com.zhy.autolayout.a.r;

/**
 * Builds per-child scaling info from layout attributes and applies it to the children of one
 * ViewGroup.
 */
public class a_2
{
    /**
     * The order must match the case labels in b(). With an explicit attribute array, getIndex
     * reports positions in this array, so 0 is textSize and 16 is minHeight. Inserting or
     * reordering entries shifts every case.
     */
    private static final int auo[] = new int[]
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

    private final ViewGroup aun;

    /**
     * Shared by all instances. Only the first constructed instance initialises it, using that
     * group's context.
     */
    private static com.zhy.autolayout.b.a_2 aup;

    public a_2(ViewGroup aun)
    {
        this.aun = aun;
        if (aup == null)
        {
            d(aun);
        }
    }

    private void d(ViewGroup viewGroup)
    {
        aup = com.zhy.autolayout.b.a_2.qW();
        aup.init(viewGroup.getContext());
    }

    /**
     * Re-fetches the shared instance and calls qV before applying info to each direct child.
     * Children whose layout params do not implement a_3, or return null info, are left untouched.
     */
    public void rb()
    {
        com.zhy.autolayout.b.a_2.qW().qV();

        final int count = aun.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            final View view = aun.getChildAt(i);
            final ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params instanceof a_3)
            {
                final com.zhy.autolayout.a_2 info = ((a_3) params).qO();

                if (info != null)
                    info.v(view);
            }
        }
    }

    /**
     * Base width and height come from the library's own attributes and are 0 when absent. One
     * entry is added for each standard attribute written in px.
     */
    public static com.zhy.autolayout.a_2 b(Context ctx, AttributeSet attrs)
    {
        com.zhy.autolayout.a_2 autoLayoutInfo = new com.zhy.autolayout.a_2();
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        // 基准宽高
        int basewidth = ta.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_basewidth, 0);
        int baseheight = ta.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_baseheight, 0);
        // The first array is released before the second is obtained. Values already read into
        // locals stay valid.
        ta.recycle();
        TypedArray tArray = ctx.obtainStyledAttributes(attrs, auo);

        int indexCount = tArray.getIndexCount();

        for (int i = 0; i < indexCount; i++)
        {
            int index = tArray.getIndex(i);


            TypedValue typedValue = tArray.peekValue(index);
            // Only dimension values in px are scaled. A dp or sp value is skipped, and so is a
            // non-dimension value such as layout_width="match_parent", which is an enum integer.
            if (!c_2.a(typedValue))
                continue;
            int pix = 0;
            // The pixel offset is truncated toward zero. An attribute whose value cannot be
            // converted is skipped instead of aborting the whole read.
            try {
                pix = tArray.getDimensionPixelOffset(index, 0);
            } catch (Exception e)
            {
                continue;
            }
            // index is a position in auo, not an attribute id.
            switch (index)
            {
                case 0:
                    autoLayoutInfo.a(new q_2(pix, basewidth, baseheight));
                    break;
                case 1:
                    autoLayoutInfo.a(new l(pix, basewidth, baseheight));
                    break;
                case 2:
                    autoLayoutInfo.a(new n(pix, basewidth ,baseheight));
                    break;
                case 3:
                    autoLayoutInfo.a(new p(pix, basewidth ,baseheight));
                    break;
                case 4:
                    autoLayoutInfo.a(new o(pix, basewidth, baseheight));
                    break;
                case 5:
                    autoLayoutInfo.a(new m(pix, basewidth, baseheight));
                    break;
                case 6:
                    autoLayoutInfo.a(new r(pix, basewidth, baseheight));
                    break;
                case 7:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.b_2(pix, basewidth ,baseheight));
                    break;
                case 8:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.c_2(pix, basewidth ,baseheight));
                    break;
                case 9:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.e(pix, basewidth ,baseheight));
                    break;
                case 10:
                    autoLayoutInfo.a(new g(pix, basewidth ,baseheight));
                    break;
                case 11:
                    autoLayoutInfo.a(new f(pix, basewidth ,baseheight));
                    break;
                case 12:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.d_2(pix, basewidth ,baseheight));
                    break;
                case 13:
                    autoLayoutInfo.a(new i(pix, basewidth ,baseheight));
                    break;
                case 14:
                    autoLayoutInfo.a(new h(pix, basewidth ,baseheight));
                    break;
                case 15:
                    autoLayoutInfo.a(new k(pix, basewidth ,baseheight));
                    break;
                case 16:
                    autoLayoutInfo.a(new j(pix, basewidth ,baseheight));
                    break;

            }
        }
        tArray.recycle();
        // This logs only when d_2.debug is set.
        d_2.e(" getAutoLayoutInfo " + autoLayoutInfo.toString());
        return autoLayoutInfo;
    }

    /**
     * Implemented by layout params that carry scaling info for their child.
     */
    public interface a_3
    {
        com.zhy.autolayout.a_2 qO();
    }

}
