/*
 * Holds a result flag and a list of DataBean groups. Each group has a name, type, a hasDetail flag
 * and SubBean entries with recordNo, time and result text.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class PersonalResultData {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String type;
        /**
         * Only a stored flag; the bean does not derive it from sub.
         */
        private boolean hasDetail;
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isHasDetail() {
            return hasDetail;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {

            private String recordNo;
            private String time;
            /**
             * A String, unlike the boolean result at the top level, so the two are not
             * interchangeable.
             */
            private String result;

            public String getRecordNo() {
                return recordNo;
            }

            public String getTime() {
                return time;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
