/*
 * Models a list of feedback entries: a result flag and a PagesBean holding totalElements and
 * ContentBean items. Each item has an id, title, content, a long createTime, a state, picture
 * strings and a list of FeedbackRepeatsBean replies. ContentBean and the reply type both implement
 * Serializable, so a whole entry can pass through Java serialization. The reply type is the only
 * one here with a constructor, so replies can be built in code rather than only filled from data.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBack {

    private boolean result;
    private PagesBean pages;

    public boolean isResult() {
        return result;
    }

    public PagesBean getPages() {
        return pages;
    }

    public static class PagesBean {

        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Serializing this type also writes the elements of feedbackRepeats. FeedbackRepeatsBean
         * must therefore implement Serializable too, or writing an entry fails with
         * NotSerializableException.
         */
        public static class ContentBean implements Serializable {

            private int id;
            private String title;
            private String content;
            private long createTime;
            private String state;
            private List<String> feedbackPics;
            private List<FeedbackRepeatsBean> feedbackRepeats;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getState() {
                return state;
            }

            public List<String> getFeedbackPics() {
                return feedbackPics;
            }

            public List<FeedbackRepeatsBean> getFeedbackRepeats() {
                return feedbackRepeats;
            }

            public static class FeedbackRepeatsBean implements Serializable {

                private String content;
                private String type;

                public FeedbackRepeatsBean(String content, String type) {
                    this.content = content;
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
