// Plain stand-in for the meeting SDK's JoinMeetingOptions (not served by any registry).
package us.zoom.sdk;

public class JoinMeetingOptions {}
