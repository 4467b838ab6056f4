/*
 * Two-level region list: a result flag, then provinces, each holding its own list of cities.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class Area {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String provinceId;
        private String provinceName;
        private List<SubListBean> subList;

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean {

            /**
             * City ids are long numbers while province ids are strings, so code cannot store or
             * compare the two kinds of id in the same way.
             */
            private long cityId;
            private String cityName;

            public long getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }
        }
    }
}
