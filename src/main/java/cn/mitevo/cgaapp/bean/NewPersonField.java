/*
 * Wraps a result flag and a DataBean holding two lists, baseInfo and healthInfo, of the
 * package-level DataBean type.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class NewPersonField {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The fully qualified name is needed because the nested DataBean shadows the package-level
         * one inside this class.
         */
        private List<cn.mitevo.cgaapp.bean.DataBean> baseInfo;
        private List<cn.mitevo.cgaapp.bean.DataBean> healthInfo;

        public List<cn.mitevo.cgaapp.bean.DataBean> getBaseInfo() {
            return baseInfo;
        }

        public List<cn.mitevo.cgaapp.bean.DataBean> getHealthInfo() {
            return healthInfo;
        }
    }
}
