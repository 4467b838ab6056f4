// Stand-in for the meeting SDK's SIP IPC port (com.belrozo.videobox.sip.client.SIPIPCPort, not in the tree):
// messages from the other process are recorded, not carried out.
package com.belrozo.videobox.sip.client;

import java.util.ArrayList;
import java.util.List;

public class SIPIPCPort {
    private static final SIPIPCPort instance = new SIPIPCPort();
    public final List<byte[]> received = new ArrayList<>();

    public static SIPIPCPort getInstance() { return instance; }
    public void onMessageReceived(byte[] data) { received.add(data); }
}
