// Stand-in for iFlytek MSC's SpeechError (not served by any registry).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public String getPlainDescription(boolean withCode) { return getMessage(); }
}
