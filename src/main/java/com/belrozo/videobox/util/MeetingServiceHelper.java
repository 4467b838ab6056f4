/*
 * Singleton whose methods each look up AppContext, take the conference service or the room call
 * listener from it, and pass their arguments through unchanged. Each method returns quietly when
 * the context or its target is null, so callers get no sign of whether an event was delivered.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import com.belrozo.videobox.AppContext;
import com.belrozo.videobox.ConfService;
import com.belrozo.videobox.RoomCallListener;

/**
 * Forwards meeting events to the remote conference service; remote failures are ignored.
 */
public class MeetingServiceHelper {
    private static final String TAG = "p";
    
    private  static MeetingServiceHelper instance = null;
    
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static MeetingServiceHelper getInstance(){
        if(instance == null){
            instance = new MeetingServiceHelper();
        }
        return instance;
    }
    
    private MeetingServiceHelper(){
        
    }
    
    public void notifyEvent(boolean isInMeeting,int callType,String phone){
        AppContext appContext = AppContext.getInstance();
        if(appContext == null){
            return;
        }
        
        // Fetched anew on every call, so the helper always uses whatever service AppContext holds
        // at that moment.
        ConfService confService = appContext.getConfService();
        if(confService != null){
            try{
                // Only RemoteException is caught; any other exception thrown by the service
                // reaches the caller.
                confService.notifyEvent(isInMeeting,callType,phone);
            }catch(RemoteException e){
            }
        }
    }
    
    public void stopService(){
        AppContext appContext = AppContext.getInstance();
        if(appContext == null){
            return;
        }
        
        ConfService confService = appContext.getConfService();
        if(confService != null){
            try{
                confService.stopService();
            }catch(RemoteException e){
            }
        }
    }
    
    public void notifyJoinStatus(boolean joinOK,boolean startTimer){
        AppContext appContext = AppContext.getInstance();
        if(appContext == null){
            return;
        }
        
        ConfService confService = appContext.getConfService();
        if(confService != null){
            try{
                // The call is forwarded under a different name, onJoinConfMeetingStatus, with both
                // flags unchanged.
                confService.onJoinConfMeetingStatus(joinOK,startTimer);
            }catch(RemoteException e){
            }
        }
    }
    
    public void notifyCallState(int state){
        AppContext appContext = AppContext.getInstance();
        if(appContext == null){
            return;
        }
        
        ConfService confService = appContext.getConfService();
        if(confService != null){
            try{
                confService.notifyCallState(state);
            }catch(RemoteException e){
            }
        }
    }
    
    public void notifyRoomCallEvent(int action,long callId,boolean inCall){
        AppContext appContext = AppContext.getInstance();
        if(appContext == null){
            return;
        }
        // This event goes to the room call listener rather than the conference service, so it is
        // delivered even when no conference service is set.
        RoomCallListener roomCall = appContext.getRoomCallListener();
        if(roomCall != null){
            try{
                roomCall.onRoomCallEvent(action,callId,inCall);
            }catch(RemoteException e){
            }
        }
    }
}
