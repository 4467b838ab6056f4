/*
 * Holds a DataBean with a personalEvaluateData list and an evaluateTypeList. Each person entry has
 * an id, name, gender, age, pictures, recentTime, assessmentTypes strings and its own
 * canEvaluateTypeList, plus showAbility and showDemand flags. Those two flags are the only fields
 * with setters, so code can change them after the data is filled, while every other value stays as
 * received.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class PersonalListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PersonalEvaluateDataBean> personalEvaluateData;
        private List<EvaluateTypeListBean> evaluateTypeList;

        public List<PersonalEvaluateDataBean> getPersonalEvaluateData() {
            return personalEvaluateData;
        }

        public List<EvaluateTypeListBean> getEvaluateTypeList() {
            return evaluateTypeList;
        }

        /**
         * Same four fields as CanEvaluateTypeListBean, but a separate type, so a list of one
         * cannot be used where the other is expected.
         */
        public static class EvaluateTypeListBean {

            private String name;
            private String value;
            private boolean allow;
            private String msg;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public boolean isAllow() {
                return allow;
            }

            public String getMsg() {
                return msg;
            }
        }

        public static class PersonalEvaluateDataBean {

            private String personalEvaluateId;
            private String name;
            private String gender;
            private String age;
            private String pictures;
            private String recentTime;
            /**
             * Plain strings kept apart from canEvaluateTypeList; nothing here keeps the two
             * consistent.
             */
            private List<String> assessmentTypes;
            private List<CanEvaluateTypeListBean> canEvaluateTypeList;
            /**
             * These primitive flags default to false and can be changed in place through their
             * setters. Since getPersonalEvaluateData returns the stored list, such changes are
             * seen by every holder of this DataBean.
             */
            private boolean showAbility;
            private boolean showDemand;

            public String getPersonalEvaluateId() {
                return personalEvaluateId;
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

            public String getPictures() {
                return pictures;
            }

            public String getRecentTime() {
                return recentTime;
            }

            public List<String> getAssessmentTypes() {
                return assessmentTypes;
            }

            public List<CanEvaluateTypeListBean> getCanEvaluateTypeList() {
                return canEvaluateTypeList;
            }

            public boolean isShowAbility() {
                return showAbility;
            }

            public void setShowAbility(boolean showAbility) {
                this.showAbility = showAbility;
            }

            public boolean isShowDemand() {
                return showDemand;
            }

            public void setShowDemand(boolean showDemand) {
                this.showDemand = showDemand;
            }

            /**
             * A per-person list with the same shape as the DataBean-level evaluateTypeList.
             */
            public static class CanEvaluateTypeListBean {

                private String name;
                private String value;
                private boolean allow;
                private String msg;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

                public boolean isAllow() {
                    return allow;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
