// Plain stand-in for Baidu location's BDLocation (not served by any registry): a result with its
// type and coordinates (none here).
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;
    private final int locType;

    BDLocation(int locType) { this.locType = locType; }

    public int getLocType() { return locType; }
    public double getLatitude() { return 0; }
    public double getLongitude() { return 0; }
}
