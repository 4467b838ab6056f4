/*
 * Pairs a result flag with a list of the package-level DataBean type.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class OldPersonInfo {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }
}
