// Stand-in for NewbieGuide's model.GuidePage (not served by any registry): a dimmed overlay holding
// the page's layout, with holes over the highlighted views.
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a full-size overlay that paints a translucent dark layer with rectangular holes over each
 * highlighted view, then draws the inflated layout on top.
 */
public class GuidePage {
    private final List<View> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() { return new GuidePage(); }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public View createView(Context context) {
        FrameLayout view = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                int[] me = new int[2], at = new int[2];
                getLocationInWindow(me);
                for (View v : highLights) {
                    v.getLocationInWindow(at);
                    path.addRect(at[0] - me[0], at[1] - me[1], at[0] - me[0] + v.getWidth(), at[1] - me[1] + v.getHeight(), Path.Direction.CW);
                }
                Paint paint = new Paint();
                paint.setColor(0xb0000000);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }
        };
        if (layoutRes != 0) LayoutInflater.from(context).inflate(layoutRes, view, true);
        return view;
    }
}
