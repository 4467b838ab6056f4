// Stand-in for the meeting SDK's signed-in user profile (com.belrozo.videobox.ptapp.PTUserProfile, native).
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
    public String userName;
    public PTAppProtos.SipPhoneIntegration sipPhoneIntegration;

    public String getUserName() { return userName; }
    public PTAppProtos.SipPhoneIntegration getSipPhoneIntegration() { return sipPhoneIntegration; }
}
