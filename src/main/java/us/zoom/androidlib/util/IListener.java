package us.zoom.androidlib.util;

/**
 * Marker of the SDK's listeners kept in a {@link ListenerList}.
 */
public interface IListener {
}
