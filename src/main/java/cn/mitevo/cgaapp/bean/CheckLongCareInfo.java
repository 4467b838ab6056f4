/*
 * Record for one long-term care assessment: an id, the person's fields in a map, an items string,
 * entered values in a second map, and eight named lists of strings. The outer type and DataBean
 * both implement Serializable, so the whole record can go into an Intent extra or a Bundle.
 * Serializing succeeds only if every object stored in the maps and lists is serializable too.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CheckLongCareInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String evaluateId;
        /**
         * Map values are typed Object, so each read needs a check or a cast.
         */
        private Map<String, Object> oldPerson;
        private String items;
        private Map<String, Object> inputContentMap;
        private List<String> screening;
        private List<String> function;
        private List<String> syndrome;
        private List<String> society;
        private List<String> lmb;
        private List<String> lmc;
        private List<String> skin;
        private List<String> cognitive;

        public String getEvaluateId() {
            return evaluateId;
        }

        public Map<String, Object> getOldPerson() {
            return oldPerson;
        }

        public String getItems() {
            return items;
        }

        public Map<String, Object> getInputContentMap() {
            return inputContentMap;
        }

        public List<String> getScreening() {
            return screening;
        }

        public List<String> getFunction() {
            return function;
        }

        public List<String> getSyndrome() {
            return syndrome;
        }

        public List<String> getSociety() {
            return society;
        }

        public List<String> getLmb() {
            return lmb;
        }

        public List<String> getLmc() {
            return lmc;
        }

        public List<String> getSkin() {
            return skin;
        }

        public List<String> getCognitive() {
            return cognitive;
        }
    }
}
