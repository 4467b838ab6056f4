// Stand-in for the Live SDK's signed-in session (com.microsoft.live.LiveConnectSession, not served).
package com.microsoft.live;

public class LiveConnectSession {
}
