/*
 * Describes a paged list of experts. The top level holds a result flag and a DataBean, which pairs
 * a myConsultation count with a PageBean holding totalElements and a list of ContentBean entries.
 * Each entry exposes an int id and strings for favicon, realName, areaLevelName,
 * professional_title, hospitalName, skill and referencePrice. Fields have only getters, so they
 * keep their defaults unless set by reflection. The list getters return the stored list itself, so
 * a caller's changes to it show in the bean.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ExpertList {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int myConsultation;
        private PageBean pages;

        public int getMyConsultation() {
            return myConsultation;
        }

        public PageBean getPages() {
            return pages;
        }

        public static class PageBean {

            /**
             * Held apart from content.size(); nothing here keeps the two in step.
             */
            private int totalElements;
            private List<ContentBean> content;

            public int getTotalElements() {
                return totalElements;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {

                private int id;
                private String favicon;
                private String realName;
                private String areaLevelName;
                /**
                 * Kept with its underscore, which the getter name below repeats.
                 */
                private String professional_title;
                private String hospitalName;
                private String skill;
                private String referencePrice;

                public int getId() {
                    return id;
                }

                public String getFavicon() {
                    return favicon;
                }

                public String getRealName() {
                    return realName;
                }

                public String getAreaLevelName() {
                    return areaLevelName;
                }

                public String getProfessional_title() {
                    return professional_title;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public String getSkill() {
                    return skill;
                }

                public String getReferencePrice() {
                    return referencePrice;
                }
            }
        }
    }
}
