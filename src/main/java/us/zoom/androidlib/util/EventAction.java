/*
 * Base for a deferred unit of work that EventDispatcher runs against an EventTarget; the optional
 * name appears only in toString.
 */
package us.zoom.androidlib.util;

public abstract class EventAction {
    private String mName;

    public EventAction() {
        this(null);
    }

    public EventAction(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "[EventAction:" + mName + "]";
    }

    public abstract void execute(EventTarget target);
}
