/*
 * Models a paged list of consultations: a result flag, then a DataBean with totalElements and
 * ContentBean items. Each item gives an int id, startTime and orderTime, an expertNumber count,
 * initiatorName and oldPersonName, a flowStatus string, a favicon, zoomNum and zoomPassword, and
 * the openZoom flag. Fields have getters only, and the list getter returns the stored list itself.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class MyConsultation {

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

        public static class ContentBean {

            private int id;
            private String startTime;
            private int expertNumber;
            private String initiatorName;
            private String oldPersonName;
            /**
             * A free string, so any status check must compare text; the bean defines no allowed
             * values.
             */
            private String flowStatus;
            private String orderTime;
            private String favicon;
            private String zoomNum;
            private String zoomPassword;
            /**
             * A primitive, so a missing value reads as false, the same as an explicit false.
             */
            private boolean openZoom;

            public int getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getExpertNumber() {
                return expertNumber;
            }

            public String getInitiatorName() {
                return initiatorName;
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

            public String getZoomNum() {
                return zoomNum;
            }

            public String getZoomPassword() {
                return zoomPassword;
            }

            public boolean isOpenZoom() {
                return openZoom;
            }
        }
    }
}
