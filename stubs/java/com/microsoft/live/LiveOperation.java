// Stand-in for the Live SDK's finished request (com.microsoft.live.LiveOperation, not served).
package com.microsoft.live;

import org.json.JSONObject;

public class LiveOperation {
    private final JSONObject result;
    public LiveOperation(JSONObject result) { this.result = result; }
    public JSONObject getResult() { return result; }
}
