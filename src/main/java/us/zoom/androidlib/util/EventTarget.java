package us.zoom.androidlib.util;

/**
 * The receiver an EventDispatcher runs its actions against.
 */
public interface EventTarget {
}
