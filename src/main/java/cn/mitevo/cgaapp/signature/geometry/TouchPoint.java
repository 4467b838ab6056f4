package cn.mitevo.cgaapp.signature.geometry;

/**
 * A mutable touch position stamped with the wall-clock time of its last setPosition call. The
 * stamp lets speedFrom turn the distance between two points into units per millisecond.
 */
public class TouchPoint {
    public float x;
    public float y;
    public long timestamp;

    public TouchPoint setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    public float speedFrom(TouchPoint lastPoint) {
        long elapsedTime = timestamp - lastPoint.timestamp;
        // Two points stamped in the same millisecond would divide by zero, so the time is taken as
        // at least 1 ms; a distance of 5 then gives a speed of 5.
        if (elapsedTime <= 0) elapsedTime = 1;

        float speed = distanceTo(lastPoint) / elapsedTime;
        // A NaN or infinite coordinate would carry through to the speed, so such results are
        // reported as 0.
        if (Float.isInfinite(speed) || Float.isNaN(speed)) {
            speed = 0f;
        }
        return speed;
    }

    public float distanceTo(TouchPoint lastPoint) {
        return (float) Math.sqrt(Math.pow(lastPoint.x - x, 2) + Math.pow(lastPoint.y - y, 2));
    }
}
