// Stand-in for the meeting SDK's audio session (com.belrozo.videobox.confapp.AudioSessionMgr, native):
// remembers the session and self-mute flags.
package com.belrozo.videobox.confapp;

public class AudioSessionMgr {
    public boolean sessionOn, mutedBySelf;

    public boolean turnOnOffAudioSession(boolean on) {
        sessionOn = on;
        return true;
    }

    public void setMutebySelfFlag(boolean flag) { mutedBySelf = flag; }
}
