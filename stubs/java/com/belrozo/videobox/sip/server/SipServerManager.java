// Stand-in for the meeting SDK's SIP server process control (com.belrozo.videobox.sip.server.SipServerManager,
// not in the tree): no server process exists here, so it never runs and never starts.
package com.belrozo.videobox.sip.server;

public class SipServerManager {
    private static final SipServerManager instance = new SipServerManager();

    public static SipServerManager getInstance() { return instance; }
    public boolean startServer() { return false; }
    public void stopServer() { }
    public boolean isServerRunning() { return false; }
}
