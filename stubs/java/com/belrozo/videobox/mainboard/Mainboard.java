// Stand-in for the meeting SDK's native engine board (com.belrozo.videobox.mainboard.Mainboard, not in the tree):
// no engine is loaded here, so there is none unless the caller sets one.
package com.belrozo.videobox.mainboard;

public class Mainboard {
    public static Mainboard mainboard;
    public boolean initialized;

    public static Mainboard getMainboard() { return mainboard; }
    public boolean isInitialized() { return initialized; }
}
