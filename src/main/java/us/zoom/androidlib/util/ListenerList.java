package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's listener registry: each listener once, handed out as a copy so that callbacks may
 * add or remove listeners.
 */
public class ListenerList {
    private final List<IListener> listeners = new ArrayList<IListener>();

    public synchronized void add(IListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }

    /** The registered {@link Listener}s. */
    public synchronized Listener[] getListeners() {
        List<Listener> list = new ArrayList<Listener>();
        for (IListener l : listeners) {
            if (l instanceof Listener) {
                list.add((Listener) l);
            }
        }
        return list.toArray(new Listener[0]);
    }
}
