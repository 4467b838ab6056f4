// Stand-in for the meeting SDK's meeting settings (com.belrozo.videobox.confapp.CmmConfContext, native):
// the settings as the engine would report them, set by the caller.
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    public boolean qandaOff, chatOff, privateChatOff, webinar, highlightGuestFeatureEnabled, iAmGuest;
    public boolean supportConfidentialWaterMarker, showPresenterNameToWaterMark, oldMuteMyselfFlag;
    public String confidentialWaterMarker;
    public long confOption;
    public int participantLimit;

    public boolean isQANDAOFF() { return qandaOff; }
    public boolean isChatOff() { return chatOff; }
    public boolean isPrivateChatOFF() { return privateChatOff; }
    public boolean isWebinar() { return webinar; }
    public boolean isHighlightGuestFeatureEnabled() { return highlightGuestFeatureEnabled; }
    public boolean amIGuest() { return iAmGuest; }
    public boolean isSupportConfidentialWaterMarker() { return supportConfidentialWaterMarker; }
    public String getConfidentialWaterMarker() { return confidentialWaterMarker; }
    public boolean needShowPresenterNameToWaterMark() { return showPresenterNameToWaterMark; }
    public long getConfOption() { return confOption; }
    public boolean getOldMuteMyselfFlag(long confOption) { return oldMuteMyselfFlag; }
    public int getParticipantLimit() { return participantLimit; }
}
