/*
 * Holds one flat list of image strings, the ungrouped counterpart of ImgGroup.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ImgSingle {
    private List<String> imgValue;

    public List<String> getImgValue() {
        return imgValue;
    }

    public void setimgValue(List<String> imgValue) {
        this.imgValue = imgValue;
    }
}
