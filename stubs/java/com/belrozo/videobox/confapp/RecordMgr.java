// Stand-in for the meeting SDK's recording control (com.belrozo.videobox.confapp.RecordMgr, native):
// the recording state as the engine would report it; calls change it.
package com.belrozo.videobox.confapp;

public class RecordMgr {
    public boolean cmrInProgress, canControlCMR, recording, paused;

    public boolean isCMRInProgress() { return cmrInProgress; }
    public boolean canControlCMR() { return canControlCMR; }
    public boolean stopRecord(boolean cmr) { recording = false; return true; }
    public boolean pauseCMR() { paused = true; return true; }
    public boolean resumeCMR() { paused = false; return true; }
}
