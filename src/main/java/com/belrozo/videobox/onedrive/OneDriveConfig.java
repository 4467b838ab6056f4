/*
 * Holds the Live scopes to request and the OneDrive client id, which is persisted in
 * SharedPreferences and cached in a static field. saveClientId writes or clears the stored id.
 * getClientId reads it once and then serves the cached copy, except for one fixed package name,
 * which always gets the built-in static id.
 */
package com.belrozo.videobox.onedrive;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.androidlib.util.StringUtils;

public final class OneDriveConfig {
	
	/**
	 * Passed to both initialize and login in OneDriveClient.
	 */
	public static final String[] SCOPES = new String[] {
        "wl.signin", "wl.basic", "wl.offline_access", "wl.skydrive_update", "wl.contacts_create", "wl.photos", "wl.contacts_photos", "wl.contacts_skydrive"
   };
	
    private static String clientId = "YOUR_ONEDRIVE_CLIENT_ID";
    private static String cachedClientId = null;
    
    /**
     * A null or empty id clears the whole preferences file and the cache, then returns false. A
     * real id is stored synchronously with commit and returns true. A null context returns false
     * without changes.
     */
    public static boolean saveClientId(Context context, String clientId) {
    	if (context == null) {
    		return false;
    	}
    	
    	if (StringUtils.isEmptyOrNull(clientId)) {
    		cachedClientId = null;
    		SharedPreferences preferences = context.getSharedPreferences("one_drive_client_id_name", 0);
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.clear();
    		editor.commit();
    		
    		return false;
    	}
    	
    	// The cache is updated before the write, so getClientId sees the new id at once.
    	cachedClientId = clientId;
    	
    	SharedPreferences preferences = context.getSharedPreferences("one_drive_client_id_name", 0);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("one_drive_client_id_key", clientId);
    	editor.commit();
    	
    	return true;
    }
    
    public static String getClientId(Context context) {
    	if (context == null) {
    		return null;
    	}
    	
    	if ("us.zoom.videomeetings".equals(context.getPackageName())) {
    		return clientId;
    	}
    	
    	// A preference read happens only while the cache is null; after a clear, the read may
    	// still give null.
    	if (cachedClientId == null) {
    		SharedPreferences preferences = context.getSharedPreferences("one_drive_client_id_name", 0);
    		cachedClientId = preferences.getString("one_drive_client_id_key", null);
    	}
    	
    	return cachedClientId;
    }
}
