// Stand-in for the meeting SDK's call history (com.belrozo.videobox.sip.CallHistoryMgr, native): the records in memory.
package com.belrozo.videobox.sip;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryMgr {
    public final List<CallHistoryRecord> records = new ArrayList<CallHistoryRecord>();

    public boolean addCallHistory(CallHistoryRecord record) { return records.add(record); }
}
