// Stand-in for the Live SDK's sign-in client (com.microsoft.live.LiveAuthClient, not served): accepts the calls, signs nobody in.
package com.microsoft.live;

import android.app.Activity;
import android.content.Context;

public class LiveAuthClient {
    public LiveAuthClient(Context context, String clientId) {}
    public void initialize(Iterable<String> scopes, LiveAuthListener listener, Object userState, String refreshToken) {}
    public void login(Activity activity, Iterable<String> scopes, LiveAuthListener listener, Object userState) {}
    public void logout(LiveAuthListener listener, Object userState) {}
}
