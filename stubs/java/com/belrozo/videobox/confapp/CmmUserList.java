// Stand-in for the meeting SDK's user list (com.belrozo.videobox.confapp.CmmUserList, native): the users
// in list order and "me", set by the caller.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class CmmUserList {
    public final List<CmmUser> users = new ArrayList<CmmUser>();
    public CmmUser myself;

    public CmmUser getMyself() { return myself; }
    public int getUserCount() { return users.size(); }
    public CmmUser getUserAt(int i) { return users.get(i); }
}
