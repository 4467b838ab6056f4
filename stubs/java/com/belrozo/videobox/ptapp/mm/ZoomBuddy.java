// Stand-in for the meeting SDK's messenger contact (com.belrozo.videobox.ptapp.mm.ZoomBuddy, native).
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    public String firstName, lastName, screenName;

    public String getScreenName() { return screenName; }

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
}
