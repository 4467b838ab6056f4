// Stand-in for the meeting SDK's emoji helper (com.belrozo.videobox.view.mm.sticker.CommonEmojiHelper,
// not in the tree): the spannable type EmojiManager builds.
package com.belrozo.videobox.view.mm.sticker;

import android.text.SpannableStringBuilder;

public class CommonEmojiHelper {

    public static class EmojiSpannableBuilder extends SpannableStringBuilder {
        public EmojiSpannableBuilder(CharSequence text) {
            super(text);
        }
    }
}
