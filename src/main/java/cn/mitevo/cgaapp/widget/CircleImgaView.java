/*
 * Clips drawing to a circle centred in the view with a radius of half the shorter side, then lets
 * ImageView draw inside that clip. A 100 by 60 view gets centre (50, 30) and radius 30.
 */
package cn.mitevo.cgaapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片裁成视图内最大的圆。
 */
@SuppressLint("AppCompatCustomView")
public class CircleImgaView extends ImageView {
    private final Path circle = new Path();

    public CircleImgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt on each draw because the view's size can change between
        // draws.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
