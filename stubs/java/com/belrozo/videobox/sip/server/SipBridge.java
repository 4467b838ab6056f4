// Stand-in for the meeting SDK's SIP bridge (com.belrozo.videobox.sip.server.SipBridge, not in the tree): starting does nothing.
package com.belrozo.videobox.sip.server;

public class SipBridge {
    private static final SipBridge instance = new SipBridge();

    public static SipBridge getInstance() { return instance; }
    public void start() { }
}
