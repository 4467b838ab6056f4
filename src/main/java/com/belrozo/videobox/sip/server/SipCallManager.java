/*
 * Keeps one SIP phone account and its active call, talking to a local SIP process through
 * ZoomAssistantIPCServer and SipServerManager. loadSipProfile copies the account from the user
 * profile into sipConfig; scheduleRegistration or registerIfReady then restarts the server, and
 * pushSipConfig sends the registrar request, which needs a loaded user name and a local IP.
 * Registration results arrive through updateCallStatus, which sets the int callState that
 * isRegistered, isRinging and isCallRunning read, and mirrors it into sipConfig.status. Network
 * callbacks unregister and re-push the config when the network type or IP differs from the
 * snapshot taken at the last push. Call events go out to SipCallListeners, the room call listener
 * and the call history.
 */
package com.belrozo.videobox.sip.server;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.AppContext2;
import com.belrozo.videobox.RoomCallListener;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.CallHistoryRecord;
import com.belrozo.videobox.sip.SipAccountConfig;
import com.belrozo.videobox.sip.SipCallInfo;
import com.belrozo.videobox.util.CallLockUtil;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Registered as a PTUI listener and a global activity listener in the constructor; of those
 * callbacks only onPTAppEvent does any work.
 */
public class SipCallManager implements PTUI.IPTUIListener, ZMActivity.GlobalActivityListener {
    private static final String TAG = "SipCallManager";
    /**
     * Created lazily by getInstance, and never replaced after that.
     */
    private static SipCallManager instance;
    private boolean callOngoing;
    /**
     * Values set here are 0 after endCall, 5 after a failed registration and 6 after a successful
     * one; 4 is read as ringing and 10, 20 and 50 as a running call.
     */
    private int callState;
    private int lastNetworkType;
    private String lastLocalIp;
    private SipCallInfo callInfo;
    private SipAccountConfig sipConfig;
    /**
     * Bound to the looper of the thread that first calls getInstance; it runs the delayed
     * registration.
     */
    private Handler mHandler = new Handler();
    private ListenerList mListenerList = new ListenerList();
    private NetworkStatusReceiver networkReceiver;
    private NetworkStatusReceiver.NetworkStatusListener networkListener = new NetworkStatusReceiver.NetworkStatusListener() {
        @Override
        public void onNetworkStateChanged(boolean isNetworkOn, boolean isChanged, int newType, String localIp) {
            onNetworkChanged(isNetworkOn, isChanged, newType, localIp);
        }
    };
    /**
     * Stays null when the WifiManager service is unavailable.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Set by enableSip and cleared by endCall.
     */
    private boolean sipEnabling;

    /**
     * The steps run in this order: the account config is cleared, the session config is subscribed
     * to call events, the network receiver is registered, and the network snapshot is set to its
     * no-registration values.
     */
    private SipCallManager() {
        callInfo = new SipCallInfo();
        sipConfig = new SipAccountConfig();
        sipConfig.reset();

        SipSessionConfig config = SipSessionConfig.getInstance();
        config.init();
        addListener(config);

        initNetworkReceiver();

        lastNetworkType = 0;
        lastLocalIp = "0.0.0.0";

        Context context = AppContext2.getGlobalContext();
        Context appContext = context.getApplicationContext();
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (null != wm) {
            wifiLock = wm.createWifiLock("zoom-sip");
        }

        PTUI.getInstance().addPTUIListener(this);

        ZMActivity.addGlobalActivityListener(this);
    }

    /**
     * Returns null while registered, and otherwise a message chosen by the last SIP status code.
     * For example, 486 picks its own string, while 401 or any unlisted code picks the generic one.
     */
    public String getFailureMessage() {
        if (isRegistered()) {
            return null;
        }

        Context context = AppContext2.getGlobalContext();
        switch (sipConfig.statusCode) {
            case 403:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_403_14480);
            case 404:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_404_14480);
            case 408:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_408_14480);
            case 480:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_480_14480);
            case 486:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_486_14480);
            case 437:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_437_14480);
            case 488:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_488_14480);
            default:
                return context.getString(R.string.zm_mm_msg_sip_unavailable_14480);
        }
    }

    /**
     * The first call builds the instance, and the constructor registers receivers and listeners,
     * so this call has side effects.
     */
    public static SipCallManager getInstance() {
        if (instance == null) {
            instance = new SipCallManager();
        }

        return instance;
    }

    /**
     * Any entry that is this same object is removed before the add, so calling this twice does not
     * leave two copies from here.
     */
    public void addListener(SipCallListener listener) {
        if (null == listener) return;

        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeListener((SipCallListener) listeners[i]);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(SipCallListener listener) {
        mListenerList.remove(listener);
    }

    public boolean isCallOngoing() {
        return callOngoing;
    }

    /**
     * Returning early stops a second receiver from being registered.
     */
    private void initNetworkReceiver() {
        if (networkReceiver != null) return;

        Context context = AppContext2.getGlobalContext();
        networkReceiver = new NetworkStatusReceiver(context);
        networkReceiver.register(context);
        networkReceiver.addListener(networkListener);
    }

    public void onNetworkChanged(final boolean isNetworkOn, boolean isChanged, int newType, String localIp) {
        if (!isSipEnabled()) return;

        Context context = AppContext2.getGlobalContext();
        int type = NetworkUtil.getNetworkType(context);
        String ip = NetworkUtil.getIpAddress2(context);
        // A change of network type counts as a change even when the IP string stays the same.
        boolean ipChanged = (type != lastNetworkType) || !ip.equals(lastLocalIp);

        if (isRegistered()) {
            if (!isNetworkOn || ipChanged) {
                clearServerCall();
            }

            if (isNetworkOn && ipChanged) {
                pushSipConfig();
            }
        } else if (isRinging()) {
            if (!isNetworkOn || ipChanged) {
                clearServerCall();
            }

            if (isNetworkOn && ipChanged) {
                pushSipConfig();
            }
        } else {
            if (isNetworkOn) {
                pushSipConfig();
            }
        }
    }

    /**
     * Listeners in this process are told first, then the room call listener, then the history is
     * written. A RemoteException from the room listener is dropped, so the history is still
     * written.
     */
    public void notifyCallEvent(int event, String callId) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((SipCallListener) listener).onCallEvent(event, callId);
            }
        }

        RoomCallListener listener = AppContext2.getInstance().getRoomCallListener();
        if (listener != null) {
            try {
                listener.onSipCallEvent(event, callId);
            } catch (RemoteException ex) {
                // ignore
            }
        }

        recordCallHistory(event, callId);
    }

    /**
     * Events 1 and 2 are registration and session events, so they write no record. Events 4 and 8
     * stamp a start time and record state 2. Events 7 and 9 stamp a start time and record state 3.
     * Event 11 applies only to outgoing calls. Events 10 and 12 record state 3, and event 3
     * records state 1. Any other event is stored with neither time nor state set.
     */
    private void recordCallHistory(int event, String callId) {
        if (1 == event || 2 == event) return;
        CallHistoryRecord callHistoryRecord = new CallHistoryRecord();
        callHistoryRecord.setType(3);
        // callInfo is set in the constructor and only ever reset, so the branches below may use it
        // without a null check.
        if (callInfo != null) {
            callHistoryRecord.setDisplayName(callInfo.getDisplayName());
            callHistoryRecord.setId(callId);
            if (callInfo.isIncoming()) {
                callHistoryRecord.setDirection(1);
                callHistoryRecord.setFromUri(callInfo.getPeerUri());
                callHistoryRecord.setFromId(callInfo.getCallId());
                callHistoryRecord.setFromNumber(callInfo.getPeerNumber());
            } else {
                callHistoryRecord.setDirection(2);
                callHistoryRecord.setToUri(callInfo.getPeerUri());
                callHistoryRecord.setToId(callInfo.getCallId());
                callHistoryRecord.setToNumber(callInfo.getPeerNumber());
            }
        }

        if (4 == event || 8 == event) {

            callHistoryRecord.setState(2);
            // This start time is what a later event 11 uses to compute the duration. For example,
            // answered at 1000 and hung up at 61000 gives a duration of 60000.
            callInfo.setStartTime(CmmTime.getMMNow());
            callHistoryRecord.setTime(callInfo.getStartTime());

        } else if (7 == event || 9 == event) {

            callInfo.setStartTime(CmmTime.getMMNow());
            callHistoryRecord.setTime(callInfo.getStartTime());
            callHistoryRecord.setState(3);

        } else if (11 == event) {
            // Incoming calls get no record when they are hung up.
            if (callInfo.isIncoming()) return;

            // makeCall sets the start time to 0, so an outgoing call hung up before it connects is
            // recorded with state 3 and no duration.
            if (callInfo.getStartTime() == 0) {
                callHistoryRecord.setState(3);
                callHistoryRecord.setTime(CmmTime.getMMNow());
            } else {
                callHistoryRecord.setState(2);
                long duration = CmmTime.getMMNow() - callInfo.getStartTime();
                callHistoryRecord.setDuration(duration);
                callHistoryRecord.setTime(callInfo.getStartTime());
            }
        } else if (10 == event) {
            callHistoryRecord.setTime(CmmTime.getMMNow());
            callHistoryRecord.setState(3);
        } else if (3 == event) {
            callHistoryRecord.setTime(CmmTime.getMMNow());
            callHistoryRecord.setState(1);
        } else if (12 == event) {
            callHistoryRecord.setTime(CmmTime.getMMNow());
            callHistoryRecord.setState(3);
        }

        // The record is dropped when there is no history manager.
        CallHistoryMgr callHistoryMgr = PTApp.getInstance().getCallHistoryMgr();
        if (null != callHistoryMgr) {
            callHistoryMgr.addCallHistory(callHistoryRecord);
        }
    }

    private void setAudioMuted(boolean muted) {
        RoomCallListener listener = AppContext2.getInstance().getRoomCallListener();
        if (listener != null) {
            try {
                listener.setAudioMuted(muted);
            } catch (RemoteException ex) {
                // ignore
            }
        }
    }

    /**
     * The profile is loaded at once, and the server restart follows 500 ms later on mHandler.
     * Whether the profile changed is not checked.
     */
    public void scheduleRegistration() {
        loadSipProfile();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerIfReady();
            }
        }, 500);
    }

    /**
     * The hang-up runs first, while callInfo still holds the call id. The disconnect then
     * unregisters and stops the server before the account is cleared.
     */
    public void resetSip() {
        hangUpCall();
        disconnectServer();
        if (sipConfig != null) {
            sipConfig.reset();
        }
        AppContext2.getInstance().onSipReset();
    }

    /**
     * pushSipConfig sends nothing if SIP is disabled, no local IP is known or no user name has
     * been loaded.
     */
    public void enableSip() {
        SipBridge.getInstance().start();
        pushSipConfig();
        sipEnabling = true;
    }

    /**
     * Event 11 is sent before callInfo.reset so that the history still sees the call's direction
     * and start time. The lock taken in makeCall is released at the end.
     */
    public void endCall() {
        sipEnabling = false;
        if (isCallRunning()) {
            notifyCallEvent(11, callInfo.getCallId());
        } else {
            setAudioMuted(false);
        }

        disableTimer();
        resetServiceConfig();
        callOngoing = false;
        callState = 0;
        notifyStatusChanged();
        syncStatus();

        if (callInfo != null) {
            callInfo.reset();
        }

        notifyCallEvent(2, null);

        CallLockUtil.release(AppContext2.getGlobalContext());
    }

    /**
     * On API 23 and above the permission check runs before the restart. The registrar request
     * itself is sent only by pushSipConfig.
     */
    public void registerIfReady() {
        if (!isSipEnabled()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            AppContext2.getInstance().checkSipPermissions();
        }

        restartServer();
    }

    public void disconnectServer() {
        clearServerCall();
        SipServerManager.getInstance().stopServer();
    }

    /**
     * The server is stopped and started again, and whether the start succeeded is not used.
     */
    public void restartServer() {
        stopSipServer();
        isServerReady();
    }

    public void stopSipServer() {
        stopServerProcess();
    }

    /**
     * Starts the server and reports whether the start succeeded, rather than only checking its
     * state.
     */
    public boolean isServerReady() {
        if (!SipServerManager.getInstance().startServer()) {
            return false;
        }

        return true;
    }

    public boolean stopServerProcess() {
        SipServerManager.getInstance().stopServer();
        return true;
    }

    /**
     * The snapshot is taken before the request is sent, so later network callbacks compare against
     * the values used for this registration. registerTimeout is 60 whenever loadSipProfile has
     * run.
     */
    public void pushSipConfig() {
        if (!isSipEnabled()) return;

        String localIp = NetworkUtil.getIpAddress2(AppContext2.getGlobalContext());
        if (StringUtils.isEmptyOrNull(localIp)) return;
        if (StringUtils.isEmptyOrNull(sipConfig.userName)) return;

        String registerServer = sipConfig.registerServer;
        String username = sipConfig.userName;
        String password = sipConfig.password;
        String displayName = sipConfig.displayName;
        String domain = sipConfig.domain;
        String proxyServer = sipConfig.proxyServer;
        String authName = sipConfig.authName;
        int registerTimeout = sipConfig.registerTimeout;

        lastNetworkType = NetworkUtil.getNetworkType(AppContext2.getGlobalContext());
        lastLocalIp = localIp;
        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null != server) {
            server.sendRegistrarRequest(domain, username, sipConfig.protocol, registerServer, displayName,
                    localIp, authName, password, proxyServer, registerTimeout);
        }
    }

    /**
     * A running call is answered with action 52 and detail 1, and then the account is
     * unregistered. Without a server instance nothing is sent and the snapshot is kept.
     */
    public void clearServerCall() {
        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null != server) {
            // End ongoing calls
            if (isCallRunning()) {
                server.sendResponseCallRequest(callInfo.getCallId(), 52, 1);
            }

            server.sendUnRegistrarRequest();
            lastNetworkType = 0;
            lastLocalIp = "0.0.0.0";
        }
    }

    /**
     * Returns false when no call is running or no call id is known; otherwise it returns the
     * result of sending action 52.
     */
    public boolean hangUpCall() {
        if (!isCallRunning()) return false;

        if (callInfo == null || StringUtils.isEmptyOrNull(callInfo.getCallId())) return false;

        return sendCommand(callInfo.getCallId(), 52);
    }

    /**
     * Only types 1 to 52 are passed on, always with detail 0.
     */
    public boolean sendCommand(String callId, int type) {
        if (type > 52 || type <= 0) return false;
        return dispatchCallAction(callId, type, 0);
    }

    /**
     * An empty id falls back to the current call id. The event is sent before the request and
     * whether or not the send succeeds, but only when a server instance exists.
     */
    public boolean dispatchCallAction(String id, int action, int detail) {
        if (StringUtils.isEmptyOrNull(id)) {
            if (callInfo != null) {
                id = callInfo.getCallId();
            }
        }
        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null == server) return false;

        // 50 answers, 51 declines, 52 hangs up
        if (50 == action) {
            notifyCallEvent(4, id);
        } else if (51 == action) {
            notifyCallEvent(5, id);
        } else if (52 == action) {
            notifyCallEvent(11, id);
        }

        return server.sendResponseCallRequest(id, action, detail);
    }

    /**
     * Refused while not registered or while PTApp reports a call in progress. callInfo is filled
     * as outgoing with start time 0 before the permission check, so the permission screen can
     * carry on with the same call.
     */
    public boolean makeCall(String number) {
        if (!isRegistered() || PTApp.getInstance().getCallStatus() != 0) {
            return false;
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null == server) return false;
        if (StringUtils.isEmptyOrNull(number)) return false;

        callInfo.setIncoming(false);
        callInfo.setDisplayName(resolveDisplayName(number));
        callInfo.setStartTime(0);
        callInfo.setPeerNumber(number);

        Context context = AppContext2.getGlobalContext();
        // A result of 0 is PackageManager.PERMISSION_GRANTED. In that branch no call request is
        // sent, yet true is returned.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") != 0) {

            // RECORD_AUDIO not granted
            SipInCallActivity.showPermissionRequest(context, number, true);
            return true;
        }
        boolean ret = server.sendCallPeerRequest(number);
        // The lock is taken only when the request was sent, and endCall releases it.
        if (ret) {
            SipInCallActivity.show(context, number);
            CallLockUtil.acquire(AppContext2.getGlobalContext());
        }
        return ret;
    }

    /**
     * Returns null for an empty number. It returns the number itself when there is no messenger or
     * no buddy with that SIP phone, and the buddy's screen name otherwise.
     */
    public String resolveDisplayName(String number) {
        if (StringUtils.isEmptyOrNull(number)) return null;

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return number;
        }
        ZoomBuddy buddy = messenger.getBuddyWithSipPhone(number);

        if (buddy == null) return number;

        return buddy.getScreenName();
    }

    /**
     * The null id makes dispatchCallAction use the current call id.
     */
    public boolean answerActiveCall() {
        return answerCall(null);
    }

    public boolean answerCall(String callId) {
        return sendCommand(callId, 50);
    }

    public boolean declineCall() {
        return declineCallById(null);
    }

    public boolean declineCallById(String callId) {
        return sendDecline(callId, false);
    }

    /**
     * Action 51 is sent to the server directly rather than through dispatchCallAction, so no event
     * 5 reaches listeners or the history.
     */
    private boolean sendDecline(String callId, boolean byTimer) {
        if (StringUtils.isEmptyOrNull(callId)) {
            callId = callInfo.getCallId();
        }

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (server == null) {
            return false;
        }
        if (null != server && !StringUtils.isEmptyOrNull(callId)) {
            return server.sendResponseCallRequest(callId, 51, 0);
        }

        return false;
    }

    /**
     * Returns 0 until a start time is stamped; after that it is now minus the start, for example
     * 5000 at 45000 for a call started at 40000.
     */
    public long getCallDuration() {
        if (callInfo == null || callInfo.getStartTime() == 0) {
            return 0;
        }

        return CmmTime.getMMNow() - callInfo.getStartTime();
    }

    public String getActiveCallId() {
        if (callInfo != null) {
            return callInfo.getCallId();
        }
        return null;
    }

    /**
     * An empty id falls back to the current call. The method returns false if no id is known or no
     * server exists.
     */
    public boolean setMuted(String callId, boolean muted) {
        if (StringUtils.isEmptyOrNull(callId)) {
            callId = callInfo.getCallId();
        }

        if (StringUtils.isEmptyOrNull(callId)) return false;

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null == server) return false;

        return server.sendMuteCallRequest(callId, muted);
    }

    /**
     * Both values go to the server as a DTMF request on fromCallId. It returns false when either
     * is empty or there is no server.
     */
    public boolean transferCall(String to, String fromCallId) {
        if (StringUtils.isEmptyOrNull(fromCallId) || StringUtils.isEmptyOrNull(to)) return false;

        ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
        if (null == server) return false;

        return server.sendDtmfRequest(fromCallId, to);
    }

    /**
     * A failure is dropped when the stored state is already 5 and both the status code and the
     * non-empty message repeat. For example, a second onRegisterFailed(408) after the first is
     * ignored. Otherwise the method sends event 1 for success or event 2 for failure, and sets
     * callState to 6 or 5.
     */
    public void updateCallStatus(int errorCode, int status, String message) {
        if (errorCode != 0 && 5 == sipConfig.status
                && status == sipConfig.statusCode
                && !StringUtils.isEmptyOrNull(message)
                && StringUtils.isSameString(sipConfig.statusMessage, message)) {
            return;
        }

        boolean isRegister = errorCode == 0;
        sipConfig.statusCode = status;
        sipConfig.statusMessage = message;
        notifyCallEvent(isRegister ? 1 : 2, null);

        if (errorCode != 0) {
            callState = 5;
            notifyStatusChanged();
            syncStatus();
            // Clearing the snapshot makes the next network callback re-push the config after a
            // failed registration.
            lastNetworkType = 0;
            lastLocalIp = "0.0.0.0";
        } else {
            callState = 6;
            notifyStatusChanged();
            syncStatus();
        }
    }

    /**
     * Copies callState into sipConfig.status and notifies the messenger UI. syncStatus does the
     * same copy without notifying.
     */
    public void notifyStatusChanged() {
        if (sipConfig == null) return;

        sipConfig.status = callState;
        ZoomMessengerUI.getInstance().notifyWebSipStatus(sipConfig);
    }

    public void syncStatus() {
        if (sipConfig == null) return;

        sipConfig.status = callState;
    }

    /**
     * Reads the status kept by callInfo, not callState, and returns false whenever SIP is
     * disabled.
     */
    public boolean isCallConnected() {
        if (callInfo == null || !isSipEnabled()) return false;

        final int status = callInfo.getCallStatus();

        return status == 15 || status == 20 || status == 26
                || status == 28;
    }

    /**
     * isInCall below accepts the same states except 10.
     */
    public boolean isCallRunning() {
        return 50 == callState || 20 == callState || 10 == callState;
    }

    public boolean isInCall() {
        return 50 == callState || 20 == callState;
    }

    public void disableTimer() {
        setTimerEnabled(false);
    }

    private void setTimerEnabled(boolean enable) {

    }

    public void resetServiceConfig() {
        SipSessionConfig.getInstance().reset();
    }

    public SipCallInfo getCallInfo() {
        return callInfo;
    }

    public SipAccountConfig getSipConfig() {
        return sipConfig;
    }

    /**
     * Returns false and changes nothing when there is no profile or no SIP integration. isChanged
     * compares the credentials, servers and protocol before they are overwritten; displayName and
     * the timeout take no part in it. This overwrites any password set through
     * PasswordInputDialog.
     */
    public boolean loadSipProfile() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) return false;

        PTAppProtos.SipPhoneIntegration sipPhoneIntegration = userProfile.getSipPhoneIntegration();
        if (sipPhoneIntegration == null) return false;
        if (sipConfig == null) {
            sipConfig = new SipAccountConfig();
        }
        sipConfig.displayName = userProfile.getUserName();
        boolean isChanged = !StringUtils.isSameString(sipConfig.userName, sipPhoneIntegration.getUserName())
                || !StringUtils.isSameString(sipConfig.domain, sipPhoneIntegration.getDomain())
                || !StringUtils.isSameString(sipConfig.password, sipPhoneIntegration.getPassword())
                || !StringUtils.isSameString(sipConfig.authName, sipPhoneIntegration.getAuthoriztionName())
                || !StringUtils.isSameString(sipConfig.registerServer, sipPhoneIntegration.getRegisterServer())
                || !StringUtils.isSameString(sipConfig.proxyServer, sipPhoneIntegration.getProxyServer())
                || sipConfig.protocol != sipPhoneIntegration.getProtocol();

        sipConfig.userName = sipPhoneIntegration.getUserName();
        sipConfig.domain = sipPhoneIntegration.getDomain();
        sipConfig.password = sipPhoneIntegration.getPassword();
        sipConfig.authName = sipPhoneIntegration.getAuthoriztionName();
        sipConfig.registerServer = sipPhoneIntegration.getRegisterServer();
        sipConfig.proxyServer = sipPhoneIntegration.getProxyServer();
        sipConfig.registerTimeout = 60;
        sipConfig.protocol = sipPhoneIntegration.getProtocol();
        return isChanged;
    }

    /**
     * Reads the PTApp flag on every call, so toggling SIP takes effect without any state here.
     */
    public boolean isSipEnabled() {
        PTApp ptApp = PTApp.getInstance();

        return ptApp.isSipPhoneEnabled();
    }

    public String getUserName() {
        if (!isSipEnabled()) return null;

        return sipConfig.userName;
    }

    /**
     * Running-call states 10, 20 and 50 are also at least 6, so they count as registered, while
     * ringing state 4 does not.
     */
    public boolean isRegistered() {
        if (!SipServerManager.getInstance().isServerRunning()) return false;

        return callState >= 6;
    }

    public boolean isRinging() {
        if (!SipServerManager.getInstance().isServerRunning()) return false;

        return callState == 4;
    }

    @Override
    public void onDataNetworkStatusChanged(boolean dataNetworkOn) {

    }

    /**
     * errCode is used both as the error and as the SIP status code, so 401, 403 or 407 make
     * isAuthError true.
     */
    public void onRegisterFailed(int errCode) {
        if (errCode != 0) {
            updateCallStatus(errCode, errCode, "Register failed");
        }
    }

    @Override
    public void onPTAppEvent(int eventType, long param) {
        // Event 22 hangs up a connected SIP call while PTApp reports its own call in progress.
        if (eventType == 22) {
            if (PTApp.getInstance().getCallStatus() != 0 && isCallConnected()) {
                hangUpCall();
            }
        }
    }

    @Override
    public void onActivityMoveToFront(ZMActivity activity) {

    }

    @Override
    public void onUIMoveToBackground() {

    }

    @Override
    public void onUserActivityOnUI() {
    }

    /**
     * Reads the status code of the last registration result, which is set by updateCallStatus.
     */
    public boolean isAuthError() {
        if (sipConfig == null) return false;

        return sipConfig.statusCode == 403 || sipConfig.statusCode == 401 || sipConfig.statusCode == 407;
    }

    public interface SipCallListener extends IListener {
        void onCallEvent(int event, String callId);
    }

    /**
     * A dialog that cannot be cancelled by back or outside touch, asking for a new SIP password
     * after an authentication failure. OK stays disabled until text is entered, and applying the
     * password re-registers at once.
     */
    public static class PasswordInputDialog extends ZMDialogFragment {
        private EditText passwordEdit;
        private Button okButton;
        private PasswordListener listener;
        /**
         * Registered in the constructor and removed in onDestroy; the adapter overrides nothing.
         */
        private ZoomAssistantIPCMessageUI.MessageListener messageListener = new ZoomAssistantIPCMessageUI.MessageListenerAdapter() {

        };

        public PasswordInputDialog() {
            ZoomAssistantIPCMessageUI.getInstance().addListener(messageListener);
            setCancelable(false);
        }

        /**
         * Uses the same class-name tag that show uses.
         */
        public static PasswordInputDialog findExisting(FragmentActivity activity) {
            if (activity == null) return null;

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            PasswordInputDialog dialog = (PasswordInputDialog) fragmentManager.findFragmentByTag(PasswordInputDialog.class.getName());
            return dialog;
        }

        /**
         * Shows nothing and returns null unless the last status code is an authentication error.
         */
        public static PasswordInputDialog show(ZMActivity activity) {
            if (activity == null) return null;

            if (SipCallManager.getInstance().isAuthError()) {
                PasswordInputDialog dialog = new PasswordInputDialog();
                Bundle args = new Bundle();
                dialog.setArguments(args);

                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, PasswordInputDialog.class.getName());
                return dialog;
            }

            return null;
        }

        public void setListener(PasswordListener listener) {
            this.listener = listener;
        }

        /**
         * The positive button exists only once the dialog is shown, so its first enabled state is
         * set here. passwordEdit is already set because onCreateDialog runs before onStart.
         */
        @Override
        public void onStart() {
            super.onStart();

            Dialog dialog = getDialog();
            if (dialog != null) {
                ZMAlertDialog d = (ZMAlertDialog) dialog;
                okButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
                if (okButton != null) {
                    okButton.setEnabled(passwordEdit.length() > 0);
                }
            }
        }

        @Override
        public void onDestroy() {
            ZoomAssistantIPCMessageUI.getInstance().removeListener(messageListener);
            super.onDestroy();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.zm_sip_input_passwd, null);
            passwordEdit = (EditText) view.findViewById(R.id.edtPassword);
            passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text changes made before onStart find no button yet.
                    if (null == okButton) return;
                    okButton.setEnabled(s.length() > 0);
                }
            });

            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_lbl_sip_wrong_passwd_title_25326)
                    .setView(view)
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancel();
                            }

                            UIUtil.closeSoftKeyboard(getActivity(), passwordEdit);
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (passwordEdit == null) return;

                            String pwd = passwordEdit.getText().toString();
                            // An empty password sends nothing.
                            if (!TextUtils.isEmpty(pwd)) {
                                applyPassword(pwd);
                                UIUtil.closeSoftKeyboard(getActivity(), passwordEdit);
                            }
                        }
                    });

            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }

        /**
         * Changes only the in-memory config and re-registers through pushSipConfig.
         */
        private void applyPassword(String pwd) {
            SipCallManager sipCallManager = SipCallManager.getInstance();
            sipCallManager.getSipConfig().password = pwd;
            sipCallManager.pushSipConfig();
        }

        /**
         * Called only from the cancel button.
         */
        public interface PasswordListener {
            void onCancel();
        }
    }

}
