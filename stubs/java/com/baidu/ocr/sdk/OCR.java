// Plain stand-in for Baidu OCR (com.baidu.ocr, not served by any registry): the recognition service
// is not reachable from this build, so every call reports an OCRError saying so.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) { return INSTANCE; }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError("the OCR service is not reachable in this build"));
    }

    public String getLicense() { return ""; }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError("the OCR service is not reachable in this build"));
    }
}
