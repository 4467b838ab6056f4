/*
 * Models a response whose data holds a list of name/value pairs plus a report arranged as a list
 * of row groups, each group itself a list of flag/name/value rows.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ReportConsulationResultBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OldPersonBean> oldPerson;
        /**
         * Two levels of lists: report.get(i) is group i and report.get(i).get(j) is one row in it;
         * either level is null until assigned, so check before indexing.
         */
        private List<List<ReportBean>> report;

        public List<OldPersonBean> getOldPerson() {
            return oldPerson;
        }

        public List<List<ReportBean>> getReport() {
            return report;
        }

        public static class OldPersonBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ReportBean {

            private String flag;
            private String name;
            private String value;

            public String getFlag() {
                return flag;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
