/*
 * Wraps a JSON object and exposes its "size" field, 0 when absent.
 */
package com.belrozo.videobox.onedrive;

import org.json.JSONObject;

public class JsonSizedEntry extends SkyDriveObject {
    public JsonSizedEntry(JSONObject json) {
        super(json);
    }

    public long getSize() {
        return json.optLong("size");
    }
}
