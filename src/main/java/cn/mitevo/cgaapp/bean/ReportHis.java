/*
 * Models a paged list response: a total count beside the current page of entries, each with an id,
 * title, body text and a preformatted report time.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ReportHis {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept apart from content.size(); nothing here ties the two, so a page of 10 rows can sit
         * beside a total of 35.
         */
        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String id;
            private String title;
            /**
             * Distinct from DataBean's content list despite the shared name.
             */
            private String content;
            private String reportTimeFormat;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getReportTimeFormat() {
                return reportTimeFormat;
            }
        }
    }
}
