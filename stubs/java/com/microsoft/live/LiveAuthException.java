// Stand-in for the Live SDK's sign-in error (com.microsoft.live.LiveAuthException, not served).
package com.microsoft.live;

public class LiveAuthException extends RuntimeException {
}
