/*
 * Describes a report about one person: a result flag and a DataBean with name, gender, age,
 * headPic and a list of EvaluateBean groups. Each group has a name and a type, plus two lists. The
 * data list holds Category items, each with its own Evaluators. The dataObject list is a flat list
 * of Evaluators with no category around them. Evaluators carry evaluatorName, evaluateTime and
 * recordId.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class IntegrationReport {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String gender;
        /**
         * Age is text, so any arithmetic on it needs parsing by the caller.
         */
        private String age;
        private String headPic;
        private List<EvaluateBean> evaluate;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getHeadPic() {
            return headPic;
        }

        public List<EvaluateBean> getEvaluate() {
            return evaluate;
        }

        public static class EvaluateBean {

            private String name;
            private String type;
            private List<Category> data;
            /**
             * Reuses Category.Evaluators, so an evaluator has the same shape whether reached
             * through a Category or directly. Nothing here ties which list is filled to type, so
             * readers should check both for null.
             */
            private List<Category.Evaluators> dataObject;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public List<Category> getData() {
                return data;
            }

            public List<Category.Evaluators> getDataObject() {
                return dataObject;
            }

            public static class Category {

                private String name;
                private String type;
                private List<Evaluators> evaluators;

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public List<Evaluators> getEvaluators() {
                    return evaluators;
                }

                public static class Evaluators {

                    private String evaluatorName;
                    private String evaluateTime;
                    private String recordId;

                    public String getEvaluatorName() {
                        return evaluatorName;
                    }

                    public String getEvaluateTime() {
                        return evaluateTime;
                    }

                    public String getRecordId() {
                        return recordId;
                    }
                }
            }
        }
    }
}
