// Stand-in for the meeting SDK's conference status (com.belrozo.videobox.confapp.CmmConfStatus, native):
// who "I" am and the meeting's hand-raise and layout settings, set by the caller.
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    public long myUserId;
    public boolean allowRaiseHand = true, liveLayoutMode, hungUp;
    public int attendeeVideoLayoutMode;

    public boolean isMyself(long userId) {
        return userId == myUserId;
    }

    public boolean isSameUser(long userId1, long userId2) { return userId1 == userId2; }
    public boolean isAllowRaiseHand() { return allowRaiseHand; }
    public void hangUp() { hungUp = true; }
    public int getAttendeeVideoLayoutMode() { return attendeeVideoLayoutMode; }
    public void setLiveLayoutMode(boolean on) { liveLayoutMode = on; }
}
