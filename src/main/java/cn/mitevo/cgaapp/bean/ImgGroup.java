/*
 * Holds image strings as a list of lists, each inner list one group.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ImgGroup {
    private List<List<String>> imgValue;

    public List<List<String>> getImgValue() {
        return imgValue;
    }

    public void setImgValue(List<List<String>> imgValue) {
        this.imgValue = imgValue;
    }
}
