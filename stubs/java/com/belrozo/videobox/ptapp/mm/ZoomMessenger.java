// Stand-in for the meeting SDK's messenger (com.belrozo.videobox.ptapp.mm.ZoomMessenger, native): the buddies by JID.
package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

public class ZoomMessenger {
    public final Map<String, ZoomBuddy> buddies = new HashMap<String, ZoomBuddy>();

    public final Map<String, ZoomBuddy> bySipPhone = new HashMap<String, ZoomBuddy>();

    public ZoomBuddy getBuddyWithSipPhone(String number) { return bySipPhone.get(number); }
    public ZoomBuddy getBuddyWithJID(String jid) { return buddies.get(jid); }
}
