/*
 * Holds DataBean items, each wrapping a value list of the package-level DataBean type.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class OldPersonInfoCache {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Qualified because the nested DataBean shadows that name here.
         */
        private List<cn.mitevo.cgaapp.bean.DataBean> value;

        public List<cn.mitevo.cgaapp.bean.DataBean> getValue() {
            return value;
        }
    }
}
