// Stand-in for the meeting SDK's AIDL meeting service (com.belrozo.videobox.ConfService, not in the tree): the calls made on it.
package com.belrozo.videobox;

import android.os.RemoteException;

public interface ConfService {
    void notifyEvent(boolean inMeeting, int callType, String phone) throws RemoteException;
    void stopService() throws RemoteException;
    void onJoinConfMeetingStatus(boolean joinOK, boolean startTimer) throws RemoteException;
    void notifyCallState(int state) throws RemoteException;
}
