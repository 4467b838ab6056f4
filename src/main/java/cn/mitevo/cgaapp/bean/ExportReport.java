/*
 * Carries a result flag and a DataBean whose only value is the pdf string; fields have getters
 * only and default to false and null.
 */
package cn.mitevo.cgaapp.bean;

public class ExportReport {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pdf;

        public String getPdf() {
            return pdf;
        }
    }
}
