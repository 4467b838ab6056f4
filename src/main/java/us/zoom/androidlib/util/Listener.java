package us.zoom.androidlib.util;

/**
 * Base of the SDK's UI-message listeners kept in a {@link ListenerList}.
 */
public interface Listener extends IListener {
}
