/*
 * Models one reply carrying an expert's profile: msg, result, code and rsTime describe the reply,
 * and the nested DataBean holds the profile fields. Both classes are plain getter/setter holders
 * with no checks or logic. Unlike EvaluateDetail or ItemRule, neither implements Serializable, so
 * instances can't go through Java serialization as they stand.
 */
package cn.mitevo.cgaapp.bean;

public class ExpertDetail {

    private String msg;
    /**
     * Primitive fields start at false or 0. A reply that never set result or code therefore looks
     * the same as one that reported false or 0.
     */
    private boolean result;
    private int code;
    /**
     * Null until setData is called, so reading the profile fields needs a null check.
     */
    private DataBean data;
    private long rsTime;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getRsTime() {
        return rsTime;
    }

    public void setRsTime(long rsTime) {
        this.rsTime = rsTime;
    }

    /**
     * The profile of one expert. Because the class is static, it can be built without an
     * ExpertDetail instance.
     */
    public static class DataBean {

        private String introduce;
        private String areaLevelName;
        private String skill;
        /**
         * Price and duration are strings, so any arithmetic or sorting by value needs parsing
         * first; string order would put "100" before "20".
         */
        private String referencePrice;
        private String realName;
        private String referenceDuration;
        /**
         * evaluateNumber, id and openSinging are primitives and read 0 when unset.
         */
        private int evaluateNumber;
        private String majorBg;
        private String favicon;
        private int id;
        private int openSinging;
        private String agencyName;
        /**
         * The field and its accessors keep the underscore form professional_title, unlike the
         * camel-case names around it. Renaming the accessors changes the JavaBeans property name
         * from professional_title.
         */
        private String professional_title;
        /**
         * Reads false when unset.
         */
        private boolean distribution;

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getReferenceDuration() {
            return referenceDuration;
        }

        public void setReferenceDuration(String referenceDuration) {
            this.referenceDuration = referenceDuration;
        }

        public String getMajorBg() {
            return majorBg;
        }

        public void setMajorBg(String majorBg) {
            this.majorBg = majorBg;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }


        public String getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(String referencePrice) {
            this.referencePrice = referencePrice;
        }

        public String getAreaLevelName() {
            return areaLevelName;
        }

        public void setAreaLevelName(String areaLevelName) {
            this.areaLevelName = areaLevelName;
        }

        public String getFavicon() {
            return favicon;
        }

        public void setFavicon(String favicon) {
            this.favicon = favicon;
        }

        public int getOpenSinging() {
            return openSinging;
        }

        public void setOpenSinging(int openSinging) {
            this.openSinging = openSinging;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public int getEvaluateNumber() {
            return evaluateNumber;
        }

        public void setEvaluateNumber(int evaluateNumber) {
            this.evaluateNumber = evaluateNumber;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isDistribution() {
            return distribution;
        }

        public void setDistribution(boolean distribution) {
            this.distribution = distribution;
        }

        public String getProfessional_title() {
            return professional_title;
        }

        public void setProfessional_title(String professional_title) {
            this.professional_title = professional_title;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public void setAgencyName(String agencyName) {
            this.agencyName = agencyName;
        }
    }
}
