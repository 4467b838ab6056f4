// Stand-in for the meeting SDK's video item (com.belrozo.videobox.view.video.VideoItem, not in the tree).
package com.belrozo.videobox.view.video;

public class VideoItem {
}
