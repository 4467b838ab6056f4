// Plain stand-in for the maker's meeting SDK (us.zoom.sdk, not served by any registry): no meeting
// engine is part of this build.
package us.zoom.sdk;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();

    public static ZoomSDK getInstance() { return INSTANCE; }

    public MeetingService getMeetingService() { return meetingService; }
}
