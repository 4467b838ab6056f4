// Stand-in for the meeting SDK's conference status (com.belrozo.videobox.confapp.CmmConfStatus, native).
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    public long myUserId;

    public boolean isMyself(long userId) {
        return userId == myUserId;
    }
}
