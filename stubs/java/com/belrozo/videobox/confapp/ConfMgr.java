// Stand-in for the meeting SDK's conference engine (com.belrozo.videobox.confapp.ConfMgr, native, not in
// the tree): holds the meeting's users by id, who "I" am and the meeting facts the engine would report,
// set by the caller; commands are recorded, not carried out.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();
    public final Map<Long, CmmUser> users = new HashMap<Long, CmmUser>();
    private final CmmConfStatus confStatus = new CmmConfStatus();
    public CmmConfContext confContext;
    public AudioSessionMgr audioObj;
    public RecordMgr recordMgr;
    public ZoomRaiseHandInWebinar raiseHandAPIObj;
    public ZoomQAComponent qaComponent;
    public boolean confConnected, viewOnlyMeeting, viewOnlyClientOnMMR, callingOut, userCmdResult;
    public int clientUserCount, clientWithoutOnHoldUserCount, videoUserCount, lastNetworkErrorCode;
    public int[] unreadChatMessageIndexes;
    /** The commands and calls made on the engine, in order ("userCmd 50", "confCmd 64", "leave", ...). */
    public final List<String> calls = new ArrayList<String>();

    public static ConfMgr getInstance() {
        return instance;
    }

    public CmmUser getUserById(long userId) {
        return users.get(userId);
    }

    public CmmUser getMyself() {
        return users.get(confStatus.myUserId);
    }

    public CmmConfStatus getConfStatusObj() {
        return confStatus;
    }

    public CmmConfContext getConfContext() { return confContext; }
    public AudioSessionMgr getAudioObj() { return audioObj; }
    public RecordMgr getRecordMgr() { return recordMgr; }
    public ZoomRaiseHandInWebinar getRaiseHandAPIObj() { return raiseHandAPIObj; }
    public ZoomQAComponent getQAComponent() { return qaComponent; }
    public boolean isConfConnected() { return confConnected; }
    public boolean isViewOnlyMeeting() { return viewOnlyMeeting; }
    public boolean isViewOnlyClientOnMMR() { return viewOnlyClientOnMMR; }
    public boolean isCallingOut() { return callingOut; }
    public int getClientUserCount() { return clientUserCount; }
    public int getClientWithoutOnHoldUserCount(boolean b) { return clientWithoutOnHoldUserCount; }
    public int getVideoUserCount() { return videoUserCount; }
    public int getLastNetworkErrorCode() { return lastNetworkErrorCode; }
    public int[] getUnreadChatMessageIndexes() { return unreadChatMessageIndexes; }

    public boolean handleUserCmd(int cmd, long userId) {
        calls.add("userCmd " + cmd);
        return userCmdResult;
    }

    public void handleConfCmd(int cmd) { calls.add("confCmd " + cmd); }
    public void leaveConference() { calls.add("leave"); }
    public void endConference() { calls.add("end"); }
    public void notifyPTStartLogin(String reason) { calls.add("login " + reason); }
}
