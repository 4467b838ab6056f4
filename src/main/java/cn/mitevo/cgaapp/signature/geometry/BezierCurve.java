/*
 * A cubic Bézier segment defined by a start point, two control points and an end point. Its length
 * is estimated by sampling points along the curve and adding the straight distances between them.
 */
package cn.mitevo.cgaapp.signature.geometry;

public class BezierCurve {
    public TouchPoint startPoint;
    public TouchPoint control1;
    public TouchPoint control2;
    public TouchPoint endPoint;

    public BezierCurve setControlPoints(TouchPoint startPoint,
                                        TouchPoint control1,
                                        TouchPoint control2,
                                        TouchPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
        return this;
    }

    /**
     * Sums the 10 chords between samples at t = 0, 0.1, up to 1. A straight curve from (0,0) to
     * (30,0) with controls (10,0) and (20,0) gives exactly 30; a bent curve comes out slightly
     * short, since chords are shorter than arcs. All four points must be set first, or a
     * NullPointerException is thrown.
     */
    public float length() {
        int steps = 10;
        float length = 0;

        double cx, cy, px = 0, py = 0, xdiff, ydiff;
        for (int i = 0; i <= steps; i++) {
            float t = (float)i / steps;
            cx = interpolate(t, startPoint.x, control1.x, control2.x, endPoint.x);
            cy = interpolate(t, startPoint.y, control1.y, control2.y, endPoint.y);

            if (i > 0) {
                xdiff = cx - px;
                ydiff = cy - py;

                length += Math.sqrt(xdiff * xdiff + ydiff * ydiff);
            }

            px = cx;
            py = cy;
        }

        return length;
    }

    /**
     * Cubic Bernstein form: t = 0 returns p0, t = 1 returns p3, and the two control values pull
     * the curve in between.
     */
    public double interpolate(float t, float p0, float p1, float p2, float p3) {
        double u = 1.0 - t;
        return p0 * u * u * u + 3.0 * p1 * u * u * t + 3.0 * p2 * u * t * t + p3 * t * t * t;
    }
}
