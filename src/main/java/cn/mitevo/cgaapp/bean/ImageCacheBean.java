/*
 * Holds a list of DataBean items, each with a name, a value list and two list-of-lists fields,
 * typeAbility and typeDemand. The bean fixes no row length for the nested lists, so callers must
 * check each inner list before indexing.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class ImageCacheBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<List<String>> typeAbility;
        private List<List<String>> typeDemand;
        private List<String> value;

        public String getName() {
            return name;
        }

        public List<List<String>> getTypeAbility() {
            return typeAbility;
        }

        public List<List<String>> getTypeDemand() {
            return typeDemand;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
