// Stand-in for the meeting SDK's rendered video item (com.belrozo.videobox.view.video.VideoRenderItem,
// not in the tree): its renderer, switched to the default one on request.
package com.belrozo.videobox.view.video;

public class VideoRenderItem extends VideoItem {
    public VideoRenderer activeRenderer;

    public VideoRenderer getActiveRenderer() { return activeRenderer; }
    public void switchToDefaultRenderer() { activeRenderer = new DefaultVideoRenderer(); }
}
