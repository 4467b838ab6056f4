// Stand-in for Baidu OCR's exception.OCRError (not served by any registry).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) { super(message); }
}
