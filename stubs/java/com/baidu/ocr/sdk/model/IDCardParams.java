// Stand-in for Baidu OCR's model.IDCardParams (not served by any registry): the request's settings,
// which the plain OCR stand-in does not send anywhere.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    public void setImageFile(File imageFile) {}
    public void setIdCardSide(String idCardSide) {}
    public void setDetectDirection(boolean detectDirection) {}
    public void setImageQuality(int imageQuality) {}
}
