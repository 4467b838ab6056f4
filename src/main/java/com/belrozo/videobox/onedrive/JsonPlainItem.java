/*
 * Wraps a JSON object with no accessors beyond those of SkyDriveObject.
 */
package com.belrozo.videobox.onedrive;

import org.json.JSONObject;

public class JsonPlainItem extends SkyDriveObject {
    public JsonPlainItem(JSONObject json) {
        super (json);
    }
}
