// Stand-in for the meeting SDK's scheduled-meeting list (com.belrozo.videobox.ptapp.MeetingHelper, native).
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class MeetingHelper {
    public final List<MeetingInfoProtos.MeetingInfo> meetings = new ArrayList<MeetingInfoProtos.MeetingInfo>();

    public int getMeetingCount() { return meetings.size(); }
    public MeetingInfoProtos.MeetingInfo getMeetingItemByIndex(int i) { return meetings.get(i); }
}
