/*
 * Delivers EventAction objects to a single EventTarget, and holds them in a queue while no target
 * is attached. Send and post both go through dispatchEvent, which runs the action at once on the
 * main thread and otherwise hands it to the Handler; post always uses the Handler. handleEvent
 * then either executes the action on the current target or queues it. Attaching a target replays
 * the queue in arrival order. destroy drops the queue and ignores later events until a target is
 * attached again.
 */
package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Vector;

public final class EventDispatcher {
    private static final String TAG = "h";
    private EventTarget target;
    /**
     * new Handler() binds to the looper of the thread that constructs the dispatcher, so posted
     * events run on that thread.
     */
    private Handler mHandler = new Handler();
    private boolean mDestroyed = false;

    class PendingEvent {
        String id;
        EventAction event;

        PendingEvent(String id, EventAction event) {
            this.id = id;
            this.event = event;
        }
    }

    private Vector<PendingEvent> pending = new Vector<PendingEvent>();

    public void destroy()
    {
        pending.clear();

        mDestroyed = true;
        target = null;
    }

    /**
     * Release the target.
     *
     * @param target the target to be released.
     */
    public void releaseTarget(EventTarget target) {
        this.target = null;
    }

    /**
     * Attach a new target and deliver the queued events to it.
     *
     * @param target the new target.
     */
    public void attachTarget(EventTarget target) {
        // Clearing mDestroyed here is the only way to reuse a destroyed dispatcher. The target
        // must be set before flushPending so the replayed actions receive it.
        mDestroyed = false;

        this.target = target;
        flushPending();
    }

    /**
     * Clear the receiving target.
     *
     * @param target the target to release.
     */
    public void clearTarget(EventTarget target) {
        this.target = null;
    }

    /**
     * Unset target.
     *
     * @param target the target to release.
     */
    public void unsetTarget(EventTarget target) {
        this.target = null;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public void sendEvent(EventAction event) {
        dispatchEvent(null, event, false);
    }

    public void onHostReady(EventTarget target)
    {
    }

    public void sendEvent(String id, EventAction event) {
        dispatchEvent(id, event, false);
    }

    public void postEvent(EventAction event) {
        dispatchEvent(null, event, true);
    }

    public void postEvent(String id, EventAction event) {
        dispatchEvent(id, event, true);
    }

    private void dispatchEvent(final String id, final EventAction event, boolean postAlways) {
        if (event == null)
            return;

        if (mDestroyed) {
            return;
        }

        // Comparing thread ids keeps sends made on the main thread synchronous, while calls from
        // other threads go through the Handler.
        if (postAlways
                || Thread.currentThread().getId() != Looper.getMainLooper()
                .getThread().getId()) {
            mHandler.post(new Runnable() {
                public void run() {
                    handleEvent(id, event);
                }
            });
        } else {
            handleEvent(id, event);
        }
    }

    private void handleEvent(String id, EventAction event) {
        // Checked again because a posted Runnable can run after destroy was called.
        if (mDestroyed) {
            return;
        }

        if (hasTarget())
            invokeEvent(event);
        else
            enqueueEvent(id, event);
    }

    private void invokeEvent(EventAction event) {
        event.execute(this.target);
    }

    // a queued event with an id replaces the earlier one with the same id
    private void enqueueEvent(String id, EventAction event) {
        PendingEvent pe = new PendingEvent(id, event);

        // Events without an id (null or empty) are all kept, but there is never more than one
        // pending event per non-empty id. Example: queueing A1 under id "a", then B with no id,
        // then A2 under "a" leaves B followed by A2.
        if (id == null || id.length() == 0) {
            pending.add(pe);
            return;
        }

        removePending(id);
        pending.add(pe);
    }

    private void removePending(String id) {
        // Stopping at the first match is enough because enqueueEvent never leaves two entries with
        // the same id.
        for (int i = 0; i < pending.size(); i++) {
            if (id.equals(pending.get(i).id)) {
                pending.remove(i);
                break;
            }
        }
    }

    private void flushPending() {
        // Replays in arrival order against the target just attached, then clears the whole queue
        // so each pending action runs once.
        Iterator<PendingEvent> enumerator = pending.iterator();
        while (enumerator.hasNext()) {
            PendingEvent pe = enumerator.next();
            invokeEvent(pe.event);
        }
        pending.clear();
    }
}
