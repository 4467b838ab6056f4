/*
 * Holds one line's four float coordinates, fixed at construction. Nothing normalises direction, so
 * a line from A to B and one from B to A keep different start values.
 */
package cn.mitevo.cgaapp.widget.linewidget;

/**
 * A directed line from (startX, startY) to (endX, endY).
 */
public class LineSegment {
    private final float startX, startY, endX, endY;

    public LineSegment(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float startX() {
        return startX;
    }

    public float startY() {
        return startY;
    }

    public float endX() {
        return endX;
    }

    public float endY() {
        return endY;
    }
}
