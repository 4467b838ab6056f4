// Stand-in for the meeting SDK's participant-list row (com.belrozo.videobox.view.ParticipantItem, not in the tree).
package com.belrozo.videobox.view;

public class ParticipantItem {
    public long userId;
    public String screenName;
    public long raiseHandTime;

    public long getRaiseHandTime() {
        return raiseHandTime;
    }
}
