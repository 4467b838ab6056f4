/*
 * Runs an Android service that gives bound clients a SipIpc binder and keeps its own binding to
 * PTService in the same package. Incoming byte messages go to SIPIPCPort, and speaker and playout
 * calls go to the AssistantAppClientMgr singleton. onCreate sets up AppContext2 when the Mainboard
 * is absent or not yet initialized, then the client manager, and onDestroy releases them. Each
 * non-null start command binds to PTService and stores the resulting ConfService proxy. If that
 * connection drops, the whole process is killed.
 */
package com.belrozo.videobox;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.client.SIPIPCPort;

public class SIPService extends Service {
   
    private static final String TAG = "SIPService";
    
    public static final String actionDaemon = SIPService.class.getName() + ".ACTION_DEAMON";
    
    
    private ConfService serviceBinder;
    private ServiceConnection serviceConnection;

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub is returned for each bind. The stub is a static class, so it holds no
        // reference to this service, and every call it handles goes to process-wide singletons.
        return new IpcStub();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Unbinding here clears serviceConnection, so the later unbindPtService call in onDestroy
        // finds null and does nothing.
        unbindPtService();
        stopSelf();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips binding. START_NOT_STICKY means the system does not recreate the
        // service after killing it unless new start requests are pending.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        
        // Every start command rebinds with the same lazily created ServiceConnection, so repeated
        // starts do not pile up connection objects.
        bindPtService();
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            AppContext2.getInstance().initialize();
        }
        // The client manager is initialized after the app context check, so it runs once the
        // context is set up.
        AssistantAppClientMgr.getInstance().initialize();
    }

    @Override
    public void onDestroy() {
        // Teardown runs roughly in reverse of setup: the client manager is released first, then
        // PTService is unbound, then the app context is released last.
        AssistantAppClientMgr.getInstance().release();
        super.onDestroy();
        unbindPtService();
        AppContext2.getInstance().release();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private static class IpcStub extends SipIpc.Stub {
        public IpcStub() {
        }

        @Override
        public void sendMessage(byte[] data) {
            // The raw bytes are passed on unchanged. For calls from other processes, AIDL stubs
            // like this one run on binder threads, not the main thread.
            SIPIPCPort.getInstance().onMessageReceived(data);
        }

        @Override
        public boolean setSpeakerOn(boolean speaker) {
            return AssistantAppClientMgr.getInstance().setSpeakerOn(speaker);
        }

        @Override
        public boolean isSpeakerOn() {
            return AssistantAppClientMgr.getInstance().isSpeakerOn();
        }

        @Override
        public void startPlayout() {
            AssistantAppClientMgr.getInstance().startPlayout();
        }

        @Override
        public void stopPlayout() {
            AssistantAppClientMgr.getInstance().stopPlayout();
        }
    }
    
    private void bindPtService() {
        // The connection is created only when none exists. It lives until unbindPtService sets it
        // back to null.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ConfService binder = ConfService.Stub.asInterface(service);
                    setServiceBinder(binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    onRemoteDisconnected();
                }
            };
        }
        
        Intent bindIntent = new Intent();
        bindIntent.setClassName(getPackageName(), PTService.class.getName());
        // Flags of 0 (no BIND_AUTO_CREATE) do not start PTService. onServiceConnected fires only
        // once PTService is already running.
        bindService(bindIntent, serviceConnection, 0);
    }
    
    private void unbindPtService() {
        if (serviceConnection != null) {
            // unbindService throws if the connection is not registered. The exception is
            // swallowed, so both fields are still cleared below.
            try {
                unbindService(serviceConnection);
            }
            catch (Exception e) {
                
            }
            serviceConnection = null;
            serviceBinder = null;
        }
    }
    
    protected void setServiceBinder(ConfService service) {
        serviceBinder = service;
    }

    protected void onRemoteDisconnected() {
        serviceBinder = null;
        // Losing the PT service ends this process.
        Process.killProcess(Process.myPid());
    }
}
