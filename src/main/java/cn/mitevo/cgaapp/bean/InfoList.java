/*
 * Holds a paged list of items under a result flag. DataBean pairs totalElements with ContentBean
 * items that give indexPics, title, dateFormat, from and url. Fields have getters only and keep
 * their defaults unless filled by reflection.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class InfoList {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String indexPics;
            private String title;
            private String dateFormat;
            /**
             * Named from here, whereas HomeData's message items use fromWhere, so the two item
             * types cannot share one field mapping.
             */
            private String from;
            private String url;

            public String getIndexPics() {
                return indexPics;
            }

            public String getTitle() {
                return title;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            public String getFrom() {
                return from;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
