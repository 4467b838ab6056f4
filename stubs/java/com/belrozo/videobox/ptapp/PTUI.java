// Stand-in for the meeting SDK's app-event hub (com.belrozo.videobox.ptapp.PTUI, native): keeps its listeners.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTUI {
    private static final PTUI instance = new PTUI();
    public final List<IPTUIListener> listeners = new ArrayList<IPTUIListener>();

    public static PTUI getInstance() { return instance; }
    public void addPTUIListener(IPTUIListener l) { listeners.add(l); }

    public interface IPTUIListener {
        void onDataNetworkStatusChanged(boolean dataNetworkOn);
        void onPTAppEvent(int eventType, long param);
    }
}
