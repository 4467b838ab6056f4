// Stand-in for the meeting SDK's vendor switch (com.belrozo.videobox.ptapp.ZoomProductHelper, native, not in the tree): remembers the vendor.
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {
    public int vendor;

    public void vendorSwitchTo(int vendor) { this.vendor = vendor; }
}
