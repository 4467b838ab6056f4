// Plain stand-in for iFlytek MSC speech synthesis (com.iflytek.cloud, not served by any registry): no
// speech engine is part of this build, so startSpeaking plays no sound and reports begin on the main
// thread, then completion when reading the text out would have taken (a quarter second a character).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        listener.onInit(ErrorCode.SUCCESS);
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) { return true; }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                listener.onSpeakBegin();
            }
        });
        main.postDelayed(new Runnable() {
            public void run() {
                listener.onCompleted(null);
            }
        }, 250L * text.length());
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {}
    public void resumeSpeaking() {}
    public void stopSpeaking() {}
}
