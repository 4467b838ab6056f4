// Stand-in for the meeting SDK's base activity (us.zoom.androidlib.app.ZMActivity, not in the tree):
// its event task queue runs a pushed action against this activity at once; global activity listeners are kept.
package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.EventTarget;

public class ZMActivity extends FragmentActivity implements EventTarget {
    public static final java.util.List<GlobalActivityListener> globalActivityListeners = new java.util.ArrayList<GlobalActivityListener>();

    public static void addGlobalActivityListener(GlobalActivityListener listener) {
        globalActivityListeners.add(listener);
    }

    public interface GlobalActivityListener {
        void onActivityMoveToFront(ZMActivity activity);
        void onUIMoveToBackground();
        void onUserActivityOnUI();
    }

    public EventTaskManager getEventTaskManager() {
        return new EventTaskManager(this);
    }

    public static class EventTaskManager {
        private final EventTarget target;

        EventTaskManager(EventTarget target) {
            this.target = target;
        }

        public void push(EventAction action) {
            action.execute(target);
        }
    }
}
