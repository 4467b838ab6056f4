// Stand-in for the meeting SDK's process hub (com.belrozo.videobox.AppContext, not in the tree): the
// remote meeting service and room-call listener, set by the caller (none by default).
package com.belrozo.videobox;

public class AppContext {
    private static final AppContext instance = new AppContext();
    public ConfService confService;
    public RoomCallListener roomCallListener;

    public static AppContext getInstance() { return instance; }
    public ConfService getConfService() { return confService; }
    public RoomCallListener getRoomCallListener() { return roomCallListener; }
}
