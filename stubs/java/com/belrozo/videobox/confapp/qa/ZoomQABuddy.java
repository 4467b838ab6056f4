// Stand-in for the meeting SDK's Q&A attendee (com.belrozo.videobox.confapp.qa.ZoomQABuddy, native).
package com.belrozo.videobox.confapp.qa;

public class ZoomQABuddy {
    public boolean guest;

    public boolean isGuest() { return guest; }
}
