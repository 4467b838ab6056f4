// Stand-in for the meeting SDK's AIDL room-call callback (com.belrozo.videobox.RoomCallListener, not in the tree).
package com.belrozo.videobox;

import android.os.RemoteException;

public interface RoomCallListener {
    void onRoomCallEvent(int action, long callId, boolean inCall) throws RemoteException;
    void onSipCallEvent(int event, String callId) throws RemoteException;
    void setAudioMuted(boolean muted) throws RemoteException;
}
