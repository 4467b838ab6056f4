// Stand-in for the meeting SDK's current SIP call (com.belrozo.videobox.sip.SipCallInfo, not in the tree): plain values.
package com.belrozo.videobox.sip;

public class SipCallInfo {
    public String callId, displayName, peerUri, peerNumber;
    public boolean incoming;
    public long startTime;
    public int callStatus;

    public String getCallId() { return callId; }
    public String getDisplayName() { return displayName; }
    public String getPeerUri() { return peerUri; }
    public String getPeerNumber() { return peerNumber; }
    public boolean isIncoming() { return incoming; }
    public long getStartTime() { return startTime; }
    public int getCallStatus() { return callStatus; }
    public void setDisplayName(String v) { displayName = v; }
    public void setPeerNumber(String v) { peerNumber = v; }
    public void setIncoming(boolean v) { incoming = v; }
    public void setStartTime(long v) { startTime = v; }

    public void reset() {
        callId = displayName = peerUri = peerNumber = null;
        incoming = false;
        startTime = 0;
        callStatus = 0;
    }
}
