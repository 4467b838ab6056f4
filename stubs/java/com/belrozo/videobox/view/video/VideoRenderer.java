// Stand-in for the meeting SDK's video renderer (com.belrozo.videobox.view.video.VideoRenderer, not in the tree).
package com.belrozo.videobox.view.video;

public interface VideoRenderer {
}
