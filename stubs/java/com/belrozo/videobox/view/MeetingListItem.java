// Stand-in for the meeting SDK's meeting-list row (com.belrozo.videobox.view.MeetingListItem, not in the tree).
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfo;

public class MeetingListItem {
    public long startTime;
    public int extendMeetingType;

    public static MeetingListItem fromMeetingItem(MeetingInfo info) {
        if (info == null) return null;
        MeetingListItem item = new MeetingListItem();
        item.startTime = info.startTime;
        item.extendMeetingType = info.extendMeetingType;
        return item;
    }

    public long getStartTime() { return startTime; }
    public int getExtendMeetingType() { return extendMeetingType; }
}
