/*
 * Holds a response with a result flag and a DataBean that wraps a yesZh flag and a list of
 * ContentBean entries. Each entry carries evaluateId, recordId, evaluateDate, content and a
 * deleteOk flag. No field has a setter or constructor, so each value stays at its default (false
 * or null) unless something writes private fields directly, such as reflection.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class EvaluateResult {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean yesZh;
        private List<ContentBean> content;

        public boolean isYesZh() {
            return yesZh;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String evaluateId;
            private String recordId;
            private String evaluateDate;
            private String content;
            private boolean deleteOk;

            public String getEvaluateId() {
                return evaluateId;
            }

            public String getRecordId() {
                return recordId;
            }

            public String getEvaluateDate() {
                return evaluateDate;
            }

            public String getContent() {
                return content;
            }

            /**
             * Stored as a primitive, so an absent value reads as false.
             */
            public boolean getDeleteOk() {
                return deleteOk;
            }
        }
    }
}
