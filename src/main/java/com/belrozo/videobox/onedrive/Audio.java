/*
 * Wraps an audio item's JSON and reports its "size" field, or 0 when the field is absent.
 */
package com.belrozo.videobox.onedrive;

import org.json.JSONObject;

public class Audio extends SkyDriveObject {

    public Audio(JSONObject json) {
        super(json);
    }

    public long getSize() {
        return json.optLong("size");
    }
}
