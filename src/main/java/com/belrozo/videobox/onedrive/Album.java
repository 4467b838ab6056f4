/*
 * Wraps an album's JSON descriptor; SkyDriveObject.isFolder treats albums as folders.
 */
package com.belrozo.videobox.onedrive;

import org.json.JSONObject;

public class Album extends SkyDriveObject {

    public Album(JSONObject json) {
        super(json);
    }
}
