// Stand-in for Baidu OCR's model.AccessToken (not served by any registry); the plain OCR stand-in
// never issues one, so it holds no token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    public String getAccessToken() { return null; }
}
