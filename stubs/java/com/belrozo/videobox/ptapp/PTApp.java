// Stand-in for the meeting SDK's app engine (com.belrozo.videobox.ptapp.PTApp, native, not in the tree):
// the new-version facts and the sign-in and call state it would report, set by the caller.
package com.belrozo.videobox.ptapp;

public class PTApp {
    private static final PTApp instance = new PTApp();
    public String latestVersion, packageName, packageDownloadUrl, packageCheckSum;

    public static PTApp getInstance() { return instance; }
    public String getLatestVersionString() { return latestVersion; }
    public String getPackageName() { return packageName; }
    public String getPackageDownloadUrl() { return packageDownloadUrl; }
    public String getPackageCheckSum() { return packageCheckSum; }

    public boolean activeCall, webSignedOn, needSwitchVendor;
    public ZoomProductHelper productHelper = new ZoomProductHelper();

    /** A link with "cn=1" is a CN meeting; this host is CN when the helper's vendor is 1. */
    public boolean parseAppProtocol(UrlActionInfo info, String url, boolean b) {
        if (url == null) return false;
        info.cnMeeting = url.contains("cn=1");
        info.currHostCnMeeting = productHelper.vendor == 1;
        return true;
    }
    public boolean hasActiveCall() { return activeCall; }
    public boolean isWebSignedOn() { return webSignedOn; }
    public void logout(int type, boolean b) { webSignedOn = false; }
    public ZoomProductHelper getZoomProductHelper() { return productHelper; }
    public MeetingHelper meetingHelper;
    public com.belrozo.videobox.ptapp.mm.ZoomMessenger zoomMessenger;
    public String zoomDomain;
    public MeetingHelper getMeetingHelper() { return meetingHelper; }
    public com.belrozo.videobox.ptapp.mm.ZoomMessenger getZoomMessenger() { return zoomMessenger; }
    public String getZoomDomain() { return zoomDomain; }
    public com.belrozo.videobox.sip.CallHistoryMgr callHistoryMgr;
    public int callStatus;
    public PTUserProfile currentUserProfile;
    public boolean sipPhoneEnabled;
    public com.belrozo.videobox.sip.CallHistoryMgr getCallHistoryMgr() { return callHistoryMgr; }
    public int getCallStatus() { return callStatus; }
    public PTUserProfile getCurrentUserProfile() { return currentUserProfile; }
    public boolean isSipPhoneEnabled() { return sipPhoneEnabled; }
    public void setmNeedSwitchVendor(boolean need) { needSwitchVendor = need; }
}
