// Stand-in for the meeting SDK's conference messages (com.belrozo.videobox.confapp.ConfAppProtos,
// generated protobuf classes not in the tree).
package com.belrozo.videobox.confapp;

public class ConfAppProtos {

    public static class CmmAudioStatus {
        private final boolean muted;
        private final long audioType;
        /**
         * Public and mutable here, whereas generated protobuf messages are immutable and are built
         * only through builders.
         */
        public boolean talking;

        public CmmAudioStatus(boolean muted, long audioType) {
            this.muted = muted;
            this.audioType = audioType;
        }

        public boolean getIsMuted() {
            return muted;
        }

        public long getAudiotype() {
            return audioType;
        }

        public boolean getIsTalking() {
            return talking;
        }
    }

    public static class CmmVideoStatus {
        private final boolean sending;

        public CmmVideoStatus(boolean sending) {
            this.sending = sending;
        }

        public boolean getIsSending() {
            return sending;
        }
    }
}
