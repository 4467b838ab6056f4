// Stand-in for the meeting SDK's config store (com.belrozo.cmmlib.AppContext, native): keys and values
// per store name and app name, in memory (empty until set).
package com.belrozo.cmmlib;

import java.util.HashMap;
import java.util.Map;

public class AppContext {
    public static final String APP_NAME_CHAT = "chat";
    public static final Map<String, String> values = new HashMap<String, String>();
    private final String name;

    public AppContext(String name) { this.name = name; }

    public String queryWithKey(String key, String appName) { return values.get(name + "/" + appName + "/" + key); }
}
