/*
 * Turns each touch stroke into a chain of cubic Bezier segments and paints them, one dot at a
 * time, onto an off-screen bitmap that onDraw copies to the screen. Every new point after the
 * second draws the segment ending at the midpoint of the last two points, and lifting the finger
 * draws the tail from that midpoint to the final point. Stroke width comes from a smoothed speed
 * between consecutive points and is blended along each segment from the previous width. The bitmap
 * is created on the first point and dropped by clear, and the listener hears of each start, finish
 * and clearing.
 */
package cn.mitevo.cgaapp.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mitevo.cgaapp.signature.geometry.BezierCurve;
import cn.mitevo.cgaapp.signature.geometry.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板: 触点连成 Bezier 曲线, 笔画越快线越细; getSignatureBitmap 给出白底签名图。
 */
public class SignaturePad extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    /**
     * Points of the current stroke only; emptied on each ACTION_DOWN.
     */
    private final List<TouchPoint> points = new ArrayList<>();
    private final BezierCurve curve = new BezierCurve();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minWidth;
    private final float maxWidth;
    /**
     * Width at the end of the last drawn segment, used as the start width of the next one so that
     * widths join without jumps.
     */
    private float lastWidth;
    private float lastVelocity;
    /**
     * Holds every stroke since the last clear; null means nothing has been drawn yet.
     */
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private OnSignedListener onSignedListener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Widths scale with screen density; at density 2 they are 4 and 10 pixels.
        minWidth = 2 * density;
        maxWidth = 5 * density;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.onSignedListener = listener;
        // 新的监听先得知签名板还空着 (签名页的保存、清除按钮由此置灰)
        if (listener != null && strokes == null) listener.onClear();
    }

    public void clear() {
        points.clear();
        strokes = null;
        invalidate();
        if (onSignedListener != null) onSignedListener.onClear();
    }

    public Bitmap getSignatureBitmap() {
        // Strokes sit on transparent pixels, so they are laid over white here; an empty pad yields
        // a plain white bitmap of the view's size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                points.clear();
                lastVelocity = 0;
                // Each stroke starts at the middle width, which is 7 pixels at density 2, and with
                // no speed history.
                lastWidth = (minWidth + maxWidth) / 2;
                addPoint(x, y);
                if (onSignedListener != null) onSignedListener.onStartSigning();
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                addPoint(x, y);
                // 补上最后一段(从上一个中点到抬笔点)
                int n = points.size();
                TouchPoint last = points.get(n - 1);
                // With only two points, as in a tap, no segment has been drawn yet, so the line
                // runs from the first point to the last.
                curve.setControlPoints(n > 2 ? mid(points.get(n - 2), last) : points.get(0), last, last, last);
                drawCurve(lastWidth, lastWidth);
                if (onSignedListener != null) onSignedListener.onSigned();
                break;
            default:
                // Other actions, such as cancel, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
    }

    private void addPoint(float x, float y) {
        points.add(new TouchPoint().setPosition(x, y));
        int n = points.size();
        if (n == 1) {
            ensureBitmap();
            paint.setStrokeWidth(lastWidth);
            strokesCanvas.drawPoint(x, y, paint);
        } else if (n > 2) {
            // 曲线从上一段的终点(两点中点)画到本段中点, 中间点作控制点
            TouchPoint p0 = points.get(n - 3);
            TouchPoint p1 = points.get(n - 2);
            TouchPoint p2 = points.get(n - 1);
            // The first segment starts at the first point itself because no earlier midpoint
            // exists.
            curve.setControlPoints(n == 3 ? p0 : mid(p0, p1), p1, p1, mid(p1, p2));
            // Speed is smoothed as 90% of the newest pair's speed plus 10% of the previous value;
            // for example, a new speed of 2 and a previous speed of 1 give 1.9.
            float velocity = 0.9f * p2.speedFrom(p1) + 0.1f * lastVelocity;
            // Faster strokes give thinner lines, floored at minWidth: at density 2, speed 0 gives
            // 10, speed 0.5 gives about 6.7, and speed 1.5 or more gives 4.
            float width = Math.max(maxWidth / (velocity + 1), minWidth);
            drawCurve(lastWidth, width);
            lastVelocity = velocity;
            lastWidth = width;
        }
    }

    private void drawCurve(float startWidth, float endWidth) {
        ensureBitmap();
        // Draws one dot per unit of curve length; a zero-length curve has steps 0 and draws a
        // single dot at t = 1.
        int steps = (int) Math.ceil(curve.length());
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 1 : (float) i / steps;
            float x = (float) curve.interpolate(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.interpolate(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            // Width moves linearly from startWidth to endWidth as t goes from 0 to 1.
            paint.setStrokeWidth(startWidth + t * (endWidth - startWidth));
            strokesCanvas.drawPoint(x, y, paint);
        }
    }

    private void ensureBitmap() {
        if (strokes == null) {
            // The bitmap is sized to the view on first use, so the view must already be laid out
            // with a non-zero width and height.
            strokes = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            strokesCanvas = new Canvas(strokes);
        }
    }

    private static TouchPoint mid(TouchPoint a, TouchPoint b) {
        return new TouchPoint().setPosition((a.x + b.x) / 2, (a.y + b.y) / 2);
    }
}
