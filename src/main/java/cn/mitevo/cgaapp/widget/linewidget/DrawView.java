/*
 * Lets the user join labels by dragging. A down on a label sets startView, and every later event
 * moves the finger point and redraws a preview line from that label's centre. An up on a different
 * label appends a LineSegment between the two centres. onDraw paints the stored lines, then the
 * preview while startView is set.
 */
package cn.mitevo.cgaapp.widget.linewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 连线板: 从一个标签拖到另一个标签, 添加一条两标签中心之间的线(lines 按画的顺序)。
 * It must lie over the labels in the same parent, so label x/y are its own coordinates.
 */
public class DrawView extends View {
    /**
     * Public and mutable. Nothing checks for duplicates, so joining the same pair twice stores two
     * segments.
     */
    public List<LineSegment> lines = new ArrayList<>();
    private final List<TextView> textViews;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView startView;
    private float touchX, touchY;

    public DrawView(Context context, List<TextView> textViews) {
        super(context);
        this.textViews = textViews;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, ACTION_MOVE included, updates the finger point, so the preview line
        // follows it.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startView = findLabel(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                TextView endView = findLabel(touchX, touchY);
                // Nothing is added when the up lands outside a label or on the start label itself,
                // or when the down missed every label. The centre uses integer width / 2, so a
                // label at x 10.0 that is 101 px wide gives 60.0, not 60.5.
                if (startView != null && endView != null && endView != startView) {
                    // 与题目答案相同的中心算法, 以便精确比较
                    lines.add(new LineSegment(startView.getX() + startView.getWidth() / 2, startView.getY() + startView.getHeight() / 2,
                            endView.getX() + endView.getWidth() / 2, endView.getY() + endView.getHeight() / 2));
                }
                // Cleared on every up, so the preview line disappears.
                startView = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LineSegment line : lines) {
            canvas.drawLine(line.startX(), line.startY(), line.endX(), line.endY(), paint);
        }
        if (startView != null) {
            canvas.drawLine(startView.getX() + startView.getWidth() / 2, startView.getY() + startView.getHeight() / 2, touchX, touchY, paint);
        }
    }

    /**
     * Returns the first label in list order whose bounds contain the point, edges included, or
     * null if none; where labels overlap, the earlier one wins.
     */
    private TextView findLabel(float x, float y) {
        for (TextView tv : textViews) {
            if (x >= tv.getX() && x <= tv.getX() + tv.getWidth() && y >= tv.getY() && y <= tv.getY() + tv.getHeight()) {
                return tv;
            }
        }
        return null;
    }
}
