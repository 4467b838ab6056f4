// Stand-in for the meeting SDK's default video renderer (com.belrozo.videobox.view.video.DefaultVideoRenderer, not in the tree).
package com.belrozo.videobox.view.video;

public class DefaultVideoRenderer implements VideoRenderer {
}
