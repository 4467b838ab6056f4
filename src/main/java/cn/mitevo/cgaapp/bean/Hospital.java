/*
 * Represents a two-level list under a result flag. Each DataBean has a string id, a name and a
 * subList of SubListBean entries, which carry their own id and name. Ids are strings, so comparing
 * them needs equals rather than ==.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class Hospital {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
