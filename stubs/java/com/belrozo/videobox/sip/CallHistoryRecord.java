// Stand-in for the meeting SDK's call-history entry (com.belrozo.videobox.sip.CallHistoryRecord, not in the tree): plain values.
package com.belrozo.videobox.sip;

public class CallHistoryRecord {
    public int type, direction, state;
    public String id, displayName, fromUri, fromId, fromNumber, toUri, toId, toNumber;
    public long time, duration;

    public void setType(int v) { type = v; }
    public void setDirection(int v) { direction = v; }
    public void setState(int v) { state = v; }
    public void setId(String v) { id = v; }
    public void setDisplayName(String v) { displayName = v; }
    public void setFromUri(String v) { fromUri = v; }
    public void setFromId(String v) { fromId = v; }
    public void setFromNumber(String v) { fromNumber = v; }
    public void setToUri(String v) { toUri = v; }
    public void setToId(String v) { toId = v; }
    public void setToNumber(String v) { toNumber = v; }
    public void setTime(long v) { time = v; }
    public void setDuration(long v) { duration = v; }
}
