// Stand-in for the meeting SDK's app property store (com.belrozo.cmmlib.ZoomAppPropData, native): keys and values in memory.
package com.belrozo.cmmlib;

import java.util.HashMap;
import java.util.Map;

public class ZoomAppPropData {
    private static final ZoomAppPropData instance = new ZoomAppPropData();
    public final Map<String, String> values = new HashMap<String, String>();

    public static ZoomAppPropData getInstance() { return instance; }

    public void setKeyValue(String key, String value) { values.put(key, value); }

    public String queryWithKey(String key, String defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }
}
