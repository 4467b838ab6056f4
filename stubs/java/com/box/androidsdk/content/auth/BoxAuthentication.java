// Stand-in for the Box SDK's sign-in (com.box.androidsdk.content.auth.BoxAuthentication, not served):
// the listener has no callbacks, as the code implements none.
package com.box.androidsdk.content.auth;

public class BoxAuthentication {
    public interface AuthListener {
    }
}
