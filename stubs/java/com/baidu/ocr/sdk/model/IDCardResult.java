// Stand-in for Baidu OCR's model.IDCardResult (not served by any registry); the plain OCR stand-in
// never returns one, so it holds no fields.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    public String getIdNumber() { return null; }
    public String getName() { return null; }
    public String getGender() { return null; }
    public String getEthnic() { return null; }
    public String getAddress() { return null; }
}
