/*
 * Base wrapper over a OneDrive item's JSON descriptor. fromJson maps the "type" field to a
 * concrete subclass, and the getters read fields from the stored JSON, with empty-string or zero
 * defaults. The path is not in the JSON: setParentPath builds it once the parent listing is known,
 * and it stays null until then. Folders and albums both count as folders.
 */
package com.belrozo.videobox.onedrive;

import android.util.Log;

import org.json.JSONObject;

import us.zoom.androidlib.util.StringUtils;

public abstract class SkyDriveObject {

    protected final JSONObject json;
    private String path;

    /**
     * Constructs a SkyDriveObject from json.
     *
     * @param json containing a file descriptor.
     * @return A SkyDriveObject instance.
     */
    public static SkyDriveObject fromJson(JSONObject json) {
        // A missing type gives "" and falls into the unknown branch, which returns null; a null
        // json throws.
        final String type = json.optString("type");

        if (type.equals("folder")) {
            return new JsonPlainItem(json);
        } else if (type.equals("file")) {
            return new JsonSizedItem(json);
        } else if (type.equals("album")) {
            return new Album(json);
        } else if (type.equals("photo")) {
            return new JsonSizedRecord(json);
        } else if (type.equals("video")) {
            return new JsonSizedEntry(json);
        } else if (type.equals("audio")) {
            return new Audio(json);
        } else {
            final String name = json.optString("name");
            Log.e(SkyDriveObject.class.getName(), String.format("Unknown SkyDriveObject type.  Name: %s, Type %s", name, type));

            return null;
        }
    }

    /**
     * Constructs a new SkyDriveObject
     *
     * @param json that contains the object descriptor
     */
    public SkyDriveObject(JSONObject json) {
        this.json = json;
    }
    
    public void setParentPath(String parentPath) {
    	if (StringUtils.isEmptyOrNull(parentPath)) {
    		parentPath = "/";
    	}
    	if (!parentPath.endsWith("/")) {
    		parentPath += "/";
    	}
    	// Parent "/" and name "a.mp4" give "/a.mp4"; parent "/Videos" gains a slash to give
    	// "/Videos/a.mp4".
    	path = parentPath + getName();
    }
    
    public String getPath() {
		return path;
	}
    
    public String getId() {
        return json.optString("id");
    }

    public String getName() {
        return json.optString("name");
    }
    
    public String getType() {
    	return json.optString("type");
    }
    
    public String getCreatedTime() {
    	return json.optString("created_time");
    }
    
    public String getUpdatedTime() {
    	return json.optString("updated_time");
    }

    public boolean isFolder() {
        final String type = json.optString("type");

        // Albums count as folders, so they can be listed and are refused by downloadFile.
        return "folder".equals(type) || "album".equals(type);
    }

}
