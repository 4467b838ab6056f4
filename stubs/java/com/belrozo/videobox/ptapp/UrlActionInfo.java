// Stand-in for the meeting SDK's parsed app-protocol link (com.belrozo.videobox.ptapp.UrlActionInfo, not in the tree), filled by PTApp.
package com.belrozo.videobox.ptapp;

public class UrlActionInfo {
    public boolean cnMeeting, currHostCnMeeting;

    public boolean isCnMeeting() { return cnMeeting; }
    public boolean isCurrHostCnMeeting() { return currHostCnMeeting; }
}
