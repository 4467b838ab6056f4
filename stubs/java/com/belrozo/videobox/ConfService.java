// Stand-in for the meeting SDK's AIDL meeting service (com.belrozo.videobox.ConfService, not in the tree): the calls made on it,
// and Stub.asInterface, which hands back the binder itself when it is a ConfService (local binders only, no proxy).
package com.belrozo.videobox;

import android.os.IBinder;
import android.os.RemoteException;

public interface ConfService {
    void notifyEvent(boolean inMeeting, int callType, String phone) throws RemoteException;
    void stopService() throws RemoteException;
    void onJoinConfMeetingStatus(boolean joinOK, boolean startTimer) throws RemoteException;
    void notifyCallState(int state) throws RemoteException;

    abstract class Stub {
        public static ConfService asInterface(IBinder obj) {
            return obj instanceof ConfService ? (ConfService) obj : null;
        }
    }
}
