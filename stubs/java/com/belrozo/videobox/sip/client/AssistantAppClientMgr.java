// Stand-in for the meeting SDK's SIP assistant-app client (com.belrozo.videobox.sip.client.AssistantAppClientMgr,
// not in the tree): keeps its state (initialized, speaker, playout); no audio is played.
package com.belrozo.videobox.sip.client;

public class AssistantAppClientMgr {
    private static final AssistantAppClientMgr instance = new AssistantAppClientMgr();
    public boolean initialized, speakerOn, playing;

    public static AssistantAppClientMgr getInstance() { return instance; }
    public void initialize() { initialized = true; }
    public void release() { initialized = false; }
    public boolean setSpeakerOn(boolean speaker) { speakerOn = speaker; return true; }
    public boolean isSpeakerOn() { return speakerOn; }
    public void startPlayout() { playing = true; }
    public void stopPlayout() { playing = false; }
}
