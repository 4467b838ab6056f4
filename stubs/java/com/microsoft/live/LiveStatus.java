// Stand-in for the Live SDK's sign-in state (com.microsoft.live.LiveStatus, not served).
package com.microsoft.live;

public enum LiveStatus {
    UNKNOWN, CONNECTED, NOT_CONNECTED
}
