/*
 * A mutable pair of touch points, whose setter returns the pair so that a reused instance can be
 * filled and passed on in one expression.
 */
package cn.mitevo.cgaapp.signature.geometry;

public class PointPair {
    public TouchPoint first;
    public TouchPoint second;

    public PointPair setPoints(TouchPoint first, TouchPoint second) {
        this.first = first;
        this.second = second;
        return this;
    }
}
