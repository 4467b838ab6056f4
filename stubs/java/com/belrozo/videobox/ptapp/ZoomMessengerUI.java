// Stand-in for the meeting SDK's messenger-event hub (com.belrozo.videobox.ptapp.ZoomMessengerUI, native): keeps the last SIP status.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.sip.SipAccountConfig;

public class ZoomMessengerUI {
    private static final ZoomMessengerUI instance = new ZoomMessengerUI();
    public SipAccountConfig lastSipStatus;

    public static ZoomMessengerUI getInstance() { return instance; }
    public void notifyWebSipStatus(SipAccountConfig config) { lastSipStatus = config; }
}
