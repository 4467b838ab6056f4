// Stand-in for the meeting SDK's alternative-host row (com.belrozo.videobox.view.AlterHostItem, not in the tree).
package com.belrozo.videobox.view;

public class AlterHostItem {
    public String email, jid, screenName;
    public boolean zoomUser;
    public long pmi;

    public String getEmail() { return email; }
    public String getJid() { return jid; }
    public String getScreenName() { return screenName; }
    public boolean isZoomUser() { return zoomUser; }
    public long getPmi() { return pmi; }
}
