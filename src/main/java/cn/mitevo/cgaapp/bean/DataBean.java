/*
 * Named group of form field definitions. Each ValueBean gives a field key, a label, a type, a
 * required flag, a remark and a list of options.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class DataBean {

    private String name;
    private List<ValueBean> value;

    public String getName() {
        return name;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String field;
        private String name;
        private String type;
        /**
         * required is only data here; nothing in this type enforces it.
         */
        private boolean required;
        private String remark;
        private List<ItemsBean> items;

        public String getField() {
            return field;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isRequired() {
            return required;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * remark is the only property with a setter, so it can change after the object is built
         * while every other value stays as read.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Each option pairs a name string with a value string.
         */
        public static class ItemsBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
