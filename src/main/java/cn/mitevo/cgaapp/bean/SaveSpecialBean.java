/*
 * Same data shape as SaveDemandBean but with no result flag, so only needSign can be read from it.
 */
package cn.mitevo.cgaapp.bean;

public class SaveSpecialBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean needSign;

        public boolean isNeedSign() {
            return needSign;
        }
    }
}
