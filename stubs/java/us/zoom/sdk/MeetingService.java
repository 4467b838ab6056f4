// Plain stand-in for the meeting SDK's MeetingService (not served by any registry): no meeting
// engine is part of this build, so a join is taken as started at once (MEETING_ERROR_SUCCESS, 0)
// and kept in lastJoin, and a toast says so.
package us.zoom.sdk;

import android.content.Context;
import android.widget.Toast;

public class MeetingService {
    /** The last join: meeting number, display name, password. */
    public static String[] lastJoin;

    public int joinMeeting(Context context, String meetingNo, String displayName, String password, JoinMeetingOptions options) {
        lastJoin = new String[]{meetingNo, displayName, password};
        Toast.makeText(context, "Meeting " + meetingNo + " started (stand-in: no meeting engine in this build)", Toast.LENGTH_LONG).show();
        return 0;
    }
}
