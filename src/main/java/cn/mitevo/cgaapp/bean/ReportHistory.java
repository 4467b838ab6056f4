/*
 * Models a history list response in which each entry gives a time string, an operaterName and a
 * pdfUrl.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ReportHistory {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * Kept as text, so any sorting or date math needs callers to parse it first.
             */
            private String time;
            private String operaterName;
            private String pdfUrl;

            public String getTime() {
                return time;
            }

            public String getOperaterName() {
                return operaterName;
            }

            public String getPdfUrl() {
                return pdfUrl;
            }
        }
    }
}
