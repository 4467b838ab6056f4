// Plain stand-in for the meeting SDK's MeetingService (not served by any registry): joining says
// that meetings are not available here and returns an error code.
package us.zoom.sdk;

import android.content.Context;
import android.widget.Toast;

public class MeetingService {
    public int joinMeeting(Context context, String meetingNo, String displayName, String password, JoinMeetingOptions options) {
        Toast.makeText(context, "Meetings are not available in this build", Toast.LENGTH_LONG).show();
        return 1;
    }
}
