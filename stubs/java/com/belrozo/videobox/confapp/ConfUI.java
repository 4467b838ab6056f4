// Stand-in for the meeting SDK's conference UI state (com.belrozo.videobox.confapp.ConfUI, native):
// which users show as host or co-host.
package com.belrozo.videobox.confapp;

import java.util.HashSet;
import java.util.Set;

public class ConfUI {
    private static final ConfUI instance = new ConfUI();
    public final Set<Long> hosts = new HashSet<Long>();
    public final Set<Long> cohosts = new HashSet<Long>();

    public static ConfUI getInstance() {
        return instance;
    }

    public boolean isDisplayAsHost(long userId) {
        return hosts.contains(userId);
    }

    public boolean isDisplayAsCohost(long userId) {
        return cohosts.contains(userId);
    }
}
