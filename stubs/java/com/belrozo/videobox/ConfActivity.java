// Stand-in for the meeting SDK's meeting screen (com.belrozo.videobox.ConfActivity, not in the tree):
// only the leaving flag the helpers set.
package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

public class ConfActivity extends ZMActivity {
    public boolean leavingConference;

    public void setLeavingConference(boolean leaving) { leavingConference = leaving; }
}
