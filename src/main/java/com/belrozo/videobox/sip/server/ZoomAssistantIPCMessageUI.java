/*
 * Keeps one process-wide Java peer for a native message object, whose handle other code such as
 * the IPC server registers to receive messages. getInstance creates the peer lazily and repeats
 * native setup whenever the handle is still zero. finalize releases the handle. Listeners are kept
 * in a list that never holds the same reference twice.
 */
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.util.Listener;
import us.zoom.androidlib.util.ListenerList;

public class ZoomAssistantIPCMessageUI {
    private static final String TAG = "ZoomAssistantIPCMessageUI";

    private ListenerList mListenerList = new ListenerList();

    private static ZoomAssistantIPCMessageUI instance = null;

    private long mNativeHandle = 0;

    private ZoomAssistantIPCMessageUI() {

        init();

    }

    public synchronized static ZoomAssistantIPCMessageUI getInstance() {
        if (instance == null) {
            instance = new ZoomAssistantIPCMessageUI();
        }
        // init swallows setup failures, so a zero handle means setup failed earlier; checking
        // again here lets a later getInstance call retry it.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private boolean initialized() {
        if (mNativeHandle != 0) {
            return true;
        }
        return false;
    }

    /**
     * Any Throwable, such as a link error from the native call, leaves mNativeHandle at zero
     * instead of propagating.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {

        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public static abstract class MessageListenerAdapter implements MessageListener {

    }

    public static interface MessageListener extends Listener {

    }

    private native long nativeInit();

    private native void nativeUninit(long handle);

    public void addListener(MessageListener listener) {
        if (listener == null) {
            return;
        }
        // An identical reference is removed before adding, so a listener is never held twice; the
        // match is by reference, not equals().
        Listener[] listeners = mListenerList.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeListener((MessageListener) listeners[i]);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(MessageListener listener) {
        mListenerList.remove(listener);
    }

}
