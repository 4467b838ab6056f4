/*
 * Reply for one consultation. It holds a result flag and data with a start time, an order time,
 * the person's name, a flow status string, an avatar address, an expert count and a list of expert
 * records. Each expert record has an id, avatar, real name, area level, professional title and
 * agency name.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ConsultationDetail {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String startTime;
        /**
         * expertNumber is read from the reply, not computed from the experts list.
         */
        private int expertNumber;
        private String oldPersonName;
        /**
         * flowStatus is a plain string; this type defines no set of allowed values.
         */
        private String flowStatus;
        private String orderTime;
        private String favicon;
        private List<ExpertsBean> experts;

        public String getStartTime() {
            return startTime;
        }

        public int getExpertNumber() {
            return expertNumber;
        }

        public String getOldPersonName() {
            return oldPersonName;
        }

        public String getFlowStatus() {
            return flowStatus;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getFavicon() {
            return favicon;
        }

        public List<ExpertsBean> getExperts() {
            return experts;
        }

        public static class ExpertsBean {

            private int id;
            private String favicon;
            private String realName;
            private String areaLevelName;
            /**
             * The getter keeps the underscore in its name, matching the field name exactly.
             */
            private String professional_title;
            private String agencyName;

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

            public String getAgencyName() {
                return agencyName;
            }
        }
    }
}
