/*
 * Holds a result flag and a list of DataBean entries with name, gender, age, pictures, time and
 * consultResult.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;
import java.util.Map;

public class PlanHistory {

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
        private String gender;
        private String age;
        private String pictures;
        private String time;
        /**
         * These maps are untyped: each value is an Object, so readers must check types and cast,
         * and this class fixes no keys.
         */
        private List<Map<String, Object>> consultResult;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getPictures() {
            return pictures;
        }

        public String getTime() {
            return time;
        }

        public List<Map<String, Object>> getConsultResult() {
            return consultResult;
        }
    }
}
