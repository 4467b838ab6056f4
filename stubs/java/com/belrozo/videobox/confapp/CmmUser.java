// Stand-in for the meeting SDK's meeting user (com.belrozo.videobox.confapp.CmmUser, native): the
// user's facts as the engine would report them, set by the caller.
package com.belrozo.videobox.confapp;

public class CmmUser {
    public boolean raiseHand;
    public ConfAppProtos.CmmAudioStatus audioStatus;
    public ConfAppProtos.CmmVideoStatus videoStatus;
    public long nodeId;
    public String screenName;
    public boolean viewOnlyUserCanTalk, mmrUser, pureCallInUser, silentMode, inBOMeeting;
    public boolean host, coHost, boModerator, guest, h323User;

    public boolean getRaiseHandState() {
        return raiseHand;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() { return videoStatus; }
    public long getNodeId() { return nodeId; }
    public String getScreenName() { return screenName; }
    public boolean isViewOnlyUserCanTalk() { return viewOnlyUserCanTalk; }
    public boolean isMMRUser() { return mmrUser; }
    public boolean isPureCallInUser() { return pureCallInUser; }
    public boolean inSilentMode() { return silentMode; }
    public boolean isInBOMeeting() { return inBOMeeting; }
    public boolean isHost() { return host; }
    public boolean isCoHost() { return coHost; }
    public boolean isBOModerator() { return boModerator; }
    public boolean isGuest() { return guest; }
    public boolean isH323User() { return h323User; }
}
