/*
 * Models a response whose evaluation results form a tree: each named result holds flagged value
 * entries, and each entry may branch into sub entries nested to any depth. Every type here
 * implements Serializable, so the whole tree can go through Java serialization.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

public class ReportConsultationBean implements Serializable {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<EvaluateResultBean> evaluateResult;

        public List<EvaluateResultBean> getEvaluateResult() {
            return evaluateResult;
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
             * Top level of the tree under a named result; unlike SubBean it also carries a flag.
             */
            public static class ValueBean implements Serializable {

                private String flag;
                private String name;
                private String value;
                private List<SubBean> sub;

                public String getFlag() {
                    return flag;
                }

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

                public List<SubBean> getSub() {
                    return sub;
                }

                /**
                 * Refers to itself through sub, so walking it needs recursion or a stack, and a
                 * leaf has a null or empty sub list. Example: ValueBean → sub A → sub A1 is two
                 * SubBean levels under one entry.
                 */
                public static class SubBean implements Serializable {

                    private String name;
                    private String value;
                    private List<SubBean> sub;

                    public String getName() {
                        return name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public List<SubBean> getSub() {
                        return sub;
                    }
                }
            }
        }
    }
}
