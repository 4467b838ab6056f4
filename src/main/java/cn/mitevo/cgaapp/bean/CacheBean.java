/*
 * Mutable holder for a list of cache items. Each item pairs an index and a status code with a
 * string, a map of values keyed by name and a list of integer positions. Unlike the reply types,
 * it has setters, so code builds and edits it instead of only reading it.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;
import java.util.Map;

public class CacheBean {

    private List<CacheItem> cacheItemList;

    public List<CacheItem> getCacheItemList() {
        return cacheItemList;
    }

    public void setCacheItemList(List<CacheItem> cacheItemList) {
        this.cacheItemList = cacheItemList;
    }

    public static class CacheItem {

        private int index;
        private int status;
        private String items;
        /**
         * Values are typed Object, so a reader must check or cast each entry.
         */
        private Map<String, Object> inputMap;
        /**
         * Null until setFinishPosition is called; the list is stored as given, not copied.
         */
        private List<Integer> finishPosition;

        public void setIndex(int index) {
            this.index = index;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public Map<String, Object> getInputMap() {
            return inputMap;
        }

        public void setInputMap(Map<String, Object> inputMap) {
            this.inputMap = inputMap;
        }

        public List<Integer> getFinishPosition() {
            return finishPosition;
        }

        public void setFinishPosition(List<Integer> finishPosition) {
            this.finishPosition = finishPosition;
        }
    }
}
