/*
 * Paged list reply. data holds a total element count, a page count and the records of the returned
 * page. Each record has an assessment id and time plus the person's name, gender, age, address,
 * phone, picture string and ID card number.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class CgaList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both totals are read from the reply as given; neither is computed from content.
         */
        private int totalElements;
        private int totalPages;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String evaluateId;
            private String evaluateTime;
            private String name;
            private String gender;
            /**
             * Age is stored as a string, so numeric use needs parsing first.
             */
            private String age;
            private String address;
            private String mobilePhone;
            /**
             * pictures is one string, not a list.
             */
            private String pictures;
            private String idcard;

            public String getEvaluateId() {
                return evaluateId;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getAge() {
                return age;
            }

            public String getAddress() {
                return address;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getPictures() {
                return pictures;
            }

            public String getIdcard() {
                return idcard;
            }
        }
    }
}
