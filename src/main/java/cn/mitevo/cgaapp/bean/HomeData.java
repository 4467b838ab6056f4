/*
 * Holds a DataBean with a newsNumber count, banner strings and MessageListBean items. Each item
 * has a url, indexPics, title, dateFormat and fromWhere. There is no result flag, so success can
 * only be judged from whether data and its lists are present.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class HomeData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int newsNumber;
        private List<String> banner;
        private List<MessageListBean> messageList;

        public int getNewsNumber() {
            return newsNumber;
        }

        public List<String> getBanner() {
            return banner;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public static class MessageListBean {

            private String url;
            private String indexPics;
            private String title;
            /**
             * Kept as text; the bean does no date parsing or formatting.
             */
            private String dateFormat;
            private String fromWhere;

            public String getUrl() {
                return url;
            }

            public String getIndexPics() {
                return indexPics;
            }

            public String getTitle() {
                return title;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            public String getFromWhere() {
                return fromWhere;
            }
        }
    }
}
