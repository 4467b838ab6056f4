// Stand-in for the Box SDK's session (com.box.androidsdk.content.models.BoxSession, not served): nobody is signed in.
package com.box.androidsdk.content.models;

import android.content.Context;

import com.box.androidsdk.content.auth.BoxAuthentication;

public class BoxSession {
    public BoxSession(Context context) {}
    public void setSessionAuthListener(BoxAuthentication.AuthListener listener) {}
    public void authenticate() {}
    public void logout() {}
}
