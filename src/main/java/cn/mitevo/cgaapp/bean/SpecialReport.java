/*
 * Models a full report response: header info, evaluated items, goal and plan text, consultation
 * data, identifying numbers and two PDF links. Evaluation items form a tree from
 * EvaluateResultBean through ValueBean to Sub, and Sub can nest in itself to any depth. DataBean
 * and every nested type implement Serializable while SpecialReport itself does not, so only the
 * data part can go through Java serialization. RealTimeReport reuses HeadBaseInfo and
 * EvaluateResultBean from here, so changing them changes both responses.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpecialReport {

    private boolean result;
    /**
     * getData() returns null until data is assigned, so chained calls such as getData().getTips()
     * need a null check first.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization of this object also needs the runtime list and map objects, and every
     * value in the consult maps, to be serializable.
     */
    public static class DataBean implements Serializable {

        private HeadBaseInfo headBaseInfo;
        private OldPersonBean oldPerson;
        private List<EvaluateResultBean> evaluateResult;
        private String tips;
        /**
         * goal and plan share GoalBean, so both carry controlGoal, sign and time.
         */
        private GoalBean goal;
        private GoalBean plan;
        /**
         * Untyped rows: each map value comes back as Object, so callers must check and cast it
         * before use.
         */
        private List<Map<String, Object>> consult;
        /**
         * Independent of consult; nothing here keeps hasConsult in step with whether consult is
         * null or empty.
         */
        private boolean hasConsult;
        private String consultationState;
        private ConsultResultBean consultResult;
        private String hospitalNo;
        private String reportNo;
        /**
         * dcoctorFile and personalFile share FileDocument, which holds only a pdf string.
         */
        private FileDocument dcoctorFile;
        private FileDocument personalFile;

        public HeadBaseInfo getHeadBaseInfo() {
            return headBaseInfo;
        }

        public OldPersonBean getOldPerson() {
            return oldPerson;
        }

        public List<EvaluateResultBean> getEvaluateResult() {
            return evaluateResult;
        }

        public String getTips() {
            return tips;
        }

        public GoalBean getGoal() {
            return goal;
        }

        public GoalBean getPlan() {
            return plan;
        }

        public List<Map<String, Object>> getConsult() {
            return consult;
        }

        public boolean isHasConsult() {
            return hasConsult;
        }

        public String getConsultationState() {
            return consultationState;
        }

        public ConsultResultBean getConsultResult() {
            return consultResult;
        }

        public String getHospitalNo() {
            return hospitalNo;
        }

        public String getReportNo() {
            return reportNo;
        }

        public FileDocument getDcoctorFile() {
            return dcoctorFile;
        }

        public FileDocument getPersonalFile() {
            return personalFile;
        }

        public static class HeadBaseInfo implements Serializable {

            private String name;
            private String gender;
            private String age;
            private String pictures;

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
        }

        public static class OldPersonBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class GoalBean implements Serializable {

            private String controlGoal;
            private String sign;
            private String time;

            public String getControlGoal() {
                return controlGoal;
            }

            public String getSign() {
                return sign;
            }

            public String getTime() {
                return time;
            }
        }

        public static class ConsultResultBean implements Serializable {

            /**
             * Same untyped map rows as DataBean.consult, paired with a pdf string.
             */
            private List<Map<String, Object>> consultationResult;
            private String pdf;

            public List<Map<String, Object>> getConsultationResult() {
                return consultationResult;
            }

            public String getPdf() {
                return pdf;
            }
        }

        public static class FileDocument implements Serializable {

            private String pdf;

            public String getPdf() {
                return pdf;
            }
        }

        public static class EvaluateResultBean implements Serializable {

            private String name;
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            /**
             * One evaluated entry; type and masculine read 0 and false if never assigned, which
             * cannot be told apart from those values set on purpose.
             */
            public static class ValueBean implements Serializable {

                private String name;
                private String code;
                private int type;
                private String flag;
                private String value;
                private String line;
                private boolean masculine;
                /**
                 * Root list of the Sub tree under this entry; null or empty means the entry has no
                 * children.
                 */
                private List<Sub> sub;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public int getType() {
                    return type;
                }

                public String getFlag() {
                    return flag;
                }

                public String getValue() {
                    return value;
                }

                public String getLine() {
                    return line;
                }

                public boolean isMasculine() {
                    return masculine;
                }

                public List<Sub> getSub() {
                    return sub;
                }
            }

            /**
             * Refers to itself through sub, so a walk needs recursion; a depth counter at 0 for
             * the ValueBean gives 1 for its direct Sub and 2 for that Sub's own children.
             */
            public static class Sub implements Serializable {

                private String name;
                private String flag;
                private String value;
                /**
                 * Held on each Sub node, so picture data can appear at any depth of the tree.
                 */
                private List<String> picData;
                private List<Sub> sub;

                public String getName() {
                    return name;
                }

                public String getFlag() {
                    return flag;
                }

                public String getValue() {
                    return value;
                }

                public List<String> getPicData() {
                    return picData;
                }

                public List<Sub> getSub() {
                    return sub;
                }
            }
        }
    }
}
