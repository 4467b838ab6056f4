// Stand-in for the meeting SDK's network-change receiver (us.zoom.androidlib.util.NetworkStatusReceiver,
// not in the tree): keeps its listeners; no broadcasts are watched.
package us.zoom.androidlib.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatusReceiver {
    public final List<NetworkStatusListener> listeners = new ArrayList<NetworkStatusListener>();

    public NetworkStatusReceiver(Context context) { }
    public void register(Context context) { }
    public void addListener(NetworkStatusListener listener) { listeners.add(listener); }

    public interface NetworkStatusListener {
        void onNetworkStateChanged(boolean isNetworkOn, boolean isChanged, int newType, String localIp);
    }
}
