// Stand-in for the Box SDK's sign-in (com.box.androidsdk.content.auth.BoxAuthentication, not served).
package com.box.androidsdk.content.auth;

public class BoxAuthentication {
    public interface AuthListener {
        void onRefreshed(BoxAuthenticationInfo info);
        void onAuthCreated(BoxAuthenticationInfo info);
        void onAuthFailure(BoxAuthenticationInfo info, Exception ex);
        void onLoggedOut(BoxAuthenticationInfo info, Exception ex);
    }

    /**
     * Empty here; the Box SDK's carries access tokens.
     */
    public static class BoxAuthenticationInfo {
    }
}
