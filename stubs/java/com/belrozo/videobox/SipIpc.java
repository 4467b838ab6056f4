// Stand-in for the meeting SDK's AIDL SIP IPC interface (com.belrozo.videobox.SipIpc, not in the tree):
// the methods SIPService's stub implements, and a local Stub binder (no transactions are marshalled).
package com.belrozo.videobox;

import android.os.Binder;
import android.os.RemoteException;

public interface SipIpc {
    void sendMessage(byte[] data) throws RemoteException;
    boolean setSpeakerOn(boolean speaker) throws RemoteException;
    boolean isSpeakerOn() throws RemoteException;
    void startPlayout() throws RemoteException;
    void stopPlayout() throws RemoteException;

    abstract class Stub extends Binder implements SipIpc {
    }
}
