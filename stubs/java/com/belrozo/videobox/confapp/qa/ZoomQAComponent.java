// Stand-in for the meeting SDK's Q&A component (com.belrozo.videobox.confapp.qa.ZoomQAComponent, native):
// the attendees by node id and by id, set by the caller.
package com.belrozo.videobox.confapp.qa;

import java.util.HashMap;
import java.util.Map;

public class ZoomQAComponent {
    public final Map<Long, ZoomQABuddy> byNodeId = new HashMap<Long, ZoomQABuddy>();
    public final Map<String, ZoomQABuddy> byId = new HashMap<String, ZoomQABuddy>();

    public ZoomQABuddy getBuddyByNodeID(long nodeId) { return byNodeId.get(nodeId); }
    public ZoomQABuddy getBuddyByID(String id) { return byId.get(id); }
}
