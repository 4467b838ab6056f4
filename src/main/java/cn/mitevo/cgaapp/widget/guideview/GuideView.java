/*
 * show measures the target and puts a full-window FrameLayout on the decor view that paints the
 * mask with a hole. It adds each layer placed against the hole, then calls onShown. The overlay is
 * clickable, so it takes taps that would otherwise reach the views below, and with autoDismiss any
 * tap removes it. dismiss removes the overlay and calls onDismiss only while the overlay is
 * attached, so repeat calls do nothing.
 */
package cn.mitevo.cgaapp.widget.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims the whole window except a rounded hole around the target view and shows the builder's
 * layers beside it. The overlay takes all touches until dismiss().
 */
public class GuideView {
    private final GuideBuilder builder;
    private boolean checkLocationInWindow;
    private FrameLayout overlay;

    GuideView(GuideBuilder builder) {
        this.builder = builder;
    }

    // true: 按目标在窗口中的位置定位, false: 按屏幕位置
    public void setCheckLocationInWindow(boolean checkLocationInWindow) {
        this.checkLocationInWindow = checkLocationInWindow;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View target = builder.targetView;
        int[] location = new int[2];
        if (checkLocationInWindow) {
            target.getLocationInWindow(location);
        } else {
            target.getLocationOnScreen(location);
        }
        // The hole is the target's box grown by the padding: a 200x80 target at (100, 400) with
        // 10px padding on each side gives (90, 390, 310, 490).
        final RectF hole = new RectF(location[0] - builder.paddingLeft, location[1] - builder.paddingTop,
                location[0] + target.getWidth() + builder.paddingRight, location[1] + target.getHeight() + builder.paddingBottom);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        overlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                // The even-odd fill leaves the area inside both shapes, which is the rounded hole,
                // unpainted.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                if (!builder.overlayTarget) {
                    path.addRoundRect(hole, builder.corner, builder.corner, Path.Direction.CW);
                }
                canvas.drawPath(path, paint);
                // The mask is drawn before the children so the layer views appear on top of it.
                super.dispatchDraw(canvas);
            }
        };
        overlay.setClickable(true);
        if (builder.autoDismiss) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        float density = activity.getResources().getDisplayMetrics().density;
        for (GuideLayer layer : builder.layers) {
            View view = layer.getGuideView(activity.getLayoutInflater());
            // Height and offsets are dp multiplied by density, and the height is only a minimum.
            view.setMinimumHeight((int) (layer.getGuideHeight() * density));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (hole.left + layer.getXOffset() * density);
            if (layer.getGuideGravity() == GuideLayer.BELOW) {
                lp.topMargin = (int) (hole.bottom + layer.getYOffset() * density);
            } else {
                lp.gravity = Gravity.BOTTOM;
                // Placement above the hole anchors the layer's bottom edge. With a decor height of
                // 1920, a hole top of 500, a y offset of 10dp and density 3, bottomMargin = 1920 -
                // 500 + 30 = 1450, so the layer ends at y 470, which is 30px above the hole.
                lp.bottomMargin = (int) (decor.getHeight() - hole.top + layer.getYOffset() * density);
            }
            overlay.addView(view, lp);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (builder.listener != null) builder.listener.onDismiss();
        }
    }
}
