// Stand-in for the meeting SDK's video manager (com.belrozo.videobox.view.video.VideoManager, not in the tree).
package com.belrozo.videobox.view.video;

public class VideoManager {
    private static final VideoManager instance = new VideoManager();
    public boolean videoModeOn;

    public static VideoManager getInstance() { return instance; }
    public boolean isVideoModeOn() { return videoModeOn; }
}
