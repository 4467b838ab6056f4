// Stand-in for the meeting SDK's conference engine (com.belrozo.videobox.confapp.ConfMgr, native, not in
// the tree): holds the meeting's users by id and who "I" am, as the engine would report them.
package com.belrozo.videobox.confapp;

import java.util.HashMap;
import java.util.Map;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();
    public final Map<Long, CmmUser> users = new HashMap<Long, CmmUser>();
    private final CmmConfStatus confStatus = new CmmConfStatus();

    public static ConfMgr getInstance() {
        return instance;
    }

    public CmmUser getUserById(long userId) {
        return users.get(userId);
    }

    public CmmConfStatus getConfStatusObj() {
        return confStatus;
    }
}
