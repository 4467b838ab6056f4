// Stand-in for the Box SDK's progress callback (com.box.androidsdk.content.listeners.ProgressListener, not served).
package com.box.androidsdk.content.listeners;

public interface ProgressListener {
    void onProgressChanged(long current, long max);
}
