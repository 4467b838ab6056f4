// Stand-in for the meeting SDK's SIP session settings (com.belrozo.videobox.sip.server.SipSessionConfig,
// not in the tree): a call listener that takes no part.
package com.belrozo.videobox.sip.server;

public class SipSessionConfig implements SipCallManager.SipCallListener {
    private static final SipSessionConfig instance = new SipSessionConfig();

    public static SipSessionConfig getInstance() { return instance; }
    public void init() { }
    public void reset() { }
    public void onCallEvent(int event, String callId) { }
}
