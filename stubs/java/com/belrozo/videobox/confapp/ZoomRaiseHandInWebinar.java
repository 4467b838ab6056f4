// Stand-in for the meeting SDK's webinar hand-raise state (com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar, native).
package com.belrozo.videobox.confapp;

import java.util.HashSet;
import java.util.Set;

public class ZoomRaiseHandInWebinar {
    public final Set<String> raised = new HashSet<String>();

    public boolean getRaisedHandStatus(String id) { return raised.contains(id); }
}
