/*
 * Holds a result flag and a list of DataBean messages, each with title, content, time, thumbUrl
 * and url. Time is a plain string and nothing is parsed; without setters, values keep their
 * defaults unless written by reflection.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class MessageBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String time;
        private String thumbUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
