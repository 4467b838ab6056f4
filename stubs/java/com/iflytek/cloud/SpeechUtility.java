// Plain stand-in for iFlytek MSC's SpeechUtility (not served by any registry): nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) { return new SpeechUtility(); }
}
