/*
 * Decides, from a parsed app protocol action, whether a switch between vendor 1 (CN) and vendor 0
 * is needed, and carries out that switch when no call is active.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.UrlActionInfo;
import com.belrozo.videobox.ptapp.ZoomProductHelper;

public class VendorSwitchHelper {
    private static final String TAG = "com.belrozo.videobox.util.at";

    /**
     * Returns 1 when the action is a CN meeting but the current host is not CN, and 0 for the
     * reverse. It returns -999 when parsing fails or both sides agree.
     */
    public static int checkCnMeetingSwitch(String actionCode) {
        final UrlActionInfo info = new UrlActionInfo();
        boolean ret = PTApp.getInstance().parseAppProtocol(info, actionCode, false);
        if (ret) {
            if (info.isCnMeeting() && !info.isCurrHostCnMeeting()) {
                return 1;
            } else if (!info.isCnMeeting() && info.isCurrHostCnMeeting()) {
                return 0;
            }
        }
        return -999;
    }

    /**
     * Only 1 and 0 are accepted, and nothing happens during an active call. A web sign-in is
     * logged out first, then the product helper switches vendor, and setmNeedSwitchVendor gets
     * true only for vendor 0.
     */
    public static void switchVendor(int vendor) {
        if (vendor != 1 && vendor != 0) {
            return;
        }

        final PTApp ptapp = PTApp.getInstance();
        boolean isCN = (vendor == 1);

        if (!ptapp.hasActiveCall()) {
            if (ptapp.isWebSignedOn()) {
                ptapp.logout(0, !isCN);
            }

            ZoomProductHelper helper = ptapp.getZoomProductHelper();
            if (helper != null) {
                helper.vendorSwitchTo(vendor);
                ptapp.setmNeedSwitchVendor(!isCN);
            }
        }
    }
}
