/*
 * Holds a paged question list: a result flag, then a DataBean with totalElements and ContentBean
 * groups. Each group is a title over a list of ContentBeanX name and value pairs. Both item types
 * implement Serializable, so a group and its pairs can pass through Java serialization together.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

public class NormalQuestion {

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

        public static class ContentBean implements Serializable {

            private String title;
            private List<ContentBeanX> content;

            public String getTitle() {
                return title;
            }

            public List<ContentBeanX> getContent() {
                return content;
            }

            /**
             * Must be Serializable as well, since writing a ContentBean writes each element of its
             * content list.
             */
            public static class ContentBeanX implements Serializable {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
