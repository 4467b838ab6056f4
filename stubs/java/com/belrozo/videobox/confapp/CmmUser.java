// Stand-in for the meeting SDK's meeting user (com.belrozo.videobox.confapp.CmmUser, native).
package com.belrozo.videobox.confapp;

public class CmmUser {
    public boolean raiseHand;
    public ConfAppProtos.CmmAudioStatus audioStatus;

    public boolean getRaiseHandState() {
        return raiseHand;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }
}
