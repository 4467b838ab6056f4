// Plain stand-in for Baidu OCR's ui.camera.CameraNativeHelper (not served by any registry): the
// camera's native quality-check part is not in this build, so init reports error 10.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsupportedOperationException("the OCR camera's native part is not in this build"));
    }
}
