/*
 * Wraps a native IPC server in static state. start creates the native server on a port and, only
 * when that succeeds, creates the single Java instance. stop clears both, so start can run again.
 * Callers reach the instance through getInstance, which returns null while no native handle
 * exists, then send SIP-related requests or attach ZoomAssistantIPCMessageUI peers as handlers.
 * Every instance method checks the shared static handle first and does nothing, or returns false,
 * when it is zero, so calls made after stop reach no native code.
 */
package com.belrozo.videobox.sip.server;

public class ZoomAssistantIPCServer {

    private static long nativeHandle = 0;
    private static ZoomAssistantIPCServer instance = null;

    public static boolean start(int port) {
        // A second start while one is running is refused rather than replacing the existing
        // server.
        if (null != instance) {
            return false;
        }
        // A zero result means native setup failed; instance stays null, so isRunning reports false
        // and getInstance returns null.
        nativeHandle = nativeInit(port);
        if (nativeHandle == 0) {
            return false;
        }
        instance = new ZoomAssistantIPCServer();
        return true;
    }

    public static void stop() {
        // The native teardown runs whether or not start succeeded, and the two statics are reset
        // afterward, so a later start passes its null check.
        nativeUninit();
        nativeHandle = 0;
        instance = null;
    }

    public static boolean isRunning() {
        if (nativeHandle != 0) {
            return true;
        } else {
            return false;
        }
    }

    public void addMessageHandler(ZoomAssistantIPCMessageUI ipcMessage) {
        if (nativeHandle == 0) {
            return;
        }

        if (null == ipcMessage) {
            return;
        }
        // A message peer whose own native setup failed has handle zero and is skipped, so no zero
        // handler handle is passed to native code.
        long nativeIPCMessageHandle = ipcMessage.getNativeHandle();
        if (nativeIPCMessageHandle == 0) {
            return;
        }

        addMessageHandlerImpl(nativeHandle, nativeIPCMessageHandle);
    }

    public void removeMessageHandler(ZoomAssistantIPCMessageUI ipcMessage) {
        if (nativeHandle == 0) {
            return;
        }

        if (null == ipcMessage) {
            return;
        }
        long nativeIPCMessageHandle = ipcMessage.getNativeHandle();
        if (nativeIPCMessageHandle == 0) {
            return;
        }

        removeMessageHandlerImpl(nativeHandle, nativeIPCMessageHandle);
    }

    public static ZoomAssistantIPCServer getInstance() {
        if (nativeHandle == 0) {
            return null;
        }
        return instance;
    }

    public void sendHeartBeat() {
        if (nativeHandle == 0) {
            return;
        }
        heartBeatImpl(nativeHandle);
    }

    /**
     * Returns false without sending when the server is not running; otherwise all ten arguments go
     * to native code unchanged, and its boolean result is returned.
     */
    public boolean sendRegistrarRequest(String domain, String username, int port, String realm, String transport, String address, String username2, String password, String proxy, int expire) {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPRegistrarRequestMessageImpl(nativeHandle, domain, username, port, realm, transport, address, username2, password, proxy, expire);
    }

    public boolean sendUnRegistrarRequest() {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPUnRegistrarRequestMessageImpl(nativeHandle);
    }

    /**
     * The integer codes are passed through as given, with no range check on the Java side.
     */
    public boolean sendResponseCallRequest(String callId, int rspOperation, int rspType) {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPResposeCallRequestMessageImpl(nativeHandle, callId, rspOperation, rspType);
    }

    public boolean sendCallPeerRequest(String peer) {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPCallPeerRequestMessageImpl(nativeHandle, peer);
    }

    public boolean sendMuteCallRequest(String callId, boolean mute) {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPMuteCallRequestMessageImpl(nativeHandle, callId, mute);
    }

    public boolean sendDtmfRequest(String callId, String dtmf) {
        if (nativeHandle == 0) {
            return false;
        }
        return sendSIPDTMFRequestMessageImpl(nativeHandle, callId, dtmf);
    }

    private native void addMessageHandlerImpl(long hServer, long hHandler);

    private native void removeMessageHandlerImpl(long hServer, long hHandler);

    private native boolean sendSIPRegistrarRequestMessageImpl(long hServer, String domain, String username, int port, String realm, String transport, String address, String username2, String password, String proxy, int expire);

    private native boolean sendSIPUnRegistrarRequestMessageImpl(long hServer);

    private native boolean sendSIPResposeCallRequestMessageImpl(long hServer, String callId, int rspOperation, int rspType);

    private native boolean sendSIPCallPeerRequestMessageImpl(long hServer, String peer);

    private native boolean sendSIPMuteCallRequestMessageImpl(long hServer, String callId, boolean mute);

    private native boolean sendSIPDTMFRequestMessageImpl(long hServer, String callId, String dtmf);

    private native void heartBeatImpl(long handle);

    private static native void nativeUninit();

    private static native long nativeInit(int port);

}
