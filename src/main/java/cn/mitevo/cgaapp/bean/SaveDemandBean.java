/*
 * Carries a save response with a success flag and a needSign flag, both false if never assigned;
 * getData() returns null until data is set.
 */
package cn.mitevo.cgaapp.bean;

public class SaveDemandBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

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
