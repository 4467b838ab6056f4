/*
 * Turns a touch position into integer coordinates, so that float positions rounding to the same
 * pixel count as equal. equals and hashCode use both integers, which lets these keys sit in hash
 * sets and maps.
 */
package cn.mitevo.cgaapp.signature.geometry;

class PointKey {
    final Integer roundedX;
    final Integer roundedY;

    public PointKey(TouchPoint point) {
        // Math.round on a float rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
        this.roundedX = Math.round(point.x);
        this.roundedY = Math.round(point.y);
    }

    public PointKey(int x, int y) {
        this.roundedX = x;
        this.roundedY = y;
    }

    public String toKeyString() {
        return roundedX + "," + roundedY;
    }

    /**
     * Returns the offset as text rather than as a key: (5,7) minus (2,3) gives "3,4".
     */
    public String differenceFrom(PointKey other) {
        return new PointKey(roundedX - other.roundedX, roundedY - other.roundedY).toString();
    }

    @Override
    public String toString() {
        return toKeyString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PointKey pointKey = (PointKey) o;

        // Integer.equals compares values; == would compare boxed objects and could fail for values
        // outside the small cached range.
        if (!roundedX.equals(pointKey.roundedX)) return false;
        return roundedY.equals(pointKey.roundedY);

    }

    @Override
    public int hashCode() {
        int result = roundedX.hashCode();
        result = 31 * result + roundedY.hashCode();
        return result;
    }
}
