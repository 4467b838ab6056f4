/*
 * Lazily creates one process-wide holder of a single OneDriveClient. getInstance and release are
 * synchronized, and release logs the client out before dropping the instance. It also decides
 * whether OneDrive can be offered: either an activity can open the Live OAuth authorize URL, or
 * OneDriveSupport reports it available.
 */
package com.belrozo.videobox.onedrive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class OneDriveManager implements OneDriveClient.SessionCallback {

    private static OneDriveManager instance;

    private Context context;
    private OneDriveClient client = null;

    public OneDriveManager(Context _context) {
        context = _context;
    }

    /**
     * The context from the first call is kept for the instance's lifetime; contexts passed later
     * are ignored.
     */
    public synchronized static OneDriveManager getInstance(Context _context) {
    	if (instance == null) {
    		instance = new OneDriveManager(_context);
    	}
    	return instance;
    }

    public synchronized static void release() {
    	if (instance != null) {
    		instance.close();
    		instance = null;
    	}
    }
    
    private void close() {
		if (client != null) {
			client.logout();
		}
	}

    /**
     * Not synchronized. The first call creates the client with the stored context and this manager
     * as its session callback.
     */
    public OneDriveClient getClient() {
        if (client == null) {
            client = new OneDriveClient(context, this);
        }
        return client;
    }
    
    public static boolean isOneDriveSupported(Context context) {
    	return hasLoginActivity(context) || OneDriveSupport.isAvailable(context);
    }
    
    public static boolean hasLoginActivity(Context context) {
    	PackageManager manager = context.getPackageManager();
    	if (manager == null) {
    		return false;
    	}
    	// Counts any activity that matches a VIEW intent for the authorize URL with the default
    	// category.
    	List<ResolveInfo> list = manager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.live.com/oauth20_authorize.srf")), PackageManager.MATCH_DEFAULT_ONLY);
    	if (list != null && list.size() > 0) {
    		return true;
    	} else {
            return false;
        }
    }

}
