/*
 * Holds one assessment's full record as a serializable value object, with a getter and setter for
 * every field and no other logic. Three AbilityDetail objects carry the per-section results. Item
 * scores, the matched grade name, uploads and disease data are plain strings, so any structure
 * inside them has to be parsed by whoever reads them. Wrapper types (Long, Integer) let each
 * number stay null when it was never set.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

/**
 * 评估的具体信息
 * evaluate_detail json表字段结构
 */
public class EvaluateDetail implements Serializable {
    /**
     * Java serialization writes these three AbilityDetail objects along with this one. A non-null
     * value whose class is not Serializable therefore makes writing the whole record fail with
     * NotSerializableException.
     */
    private AbilityDetail selfCareAbility;//自理能力
    private AbilityDetail communicationAudiovisual;//沟通视听觉
    private AbilityDetail cognitiveAbility;//认知能力
    /**
     * Kept as one string rather than a structure, so reading individual item scores means parsing
     * it first.
     */
    private String items;//项目分数
    private String norm;//和符合分数的规范表对比出的等级名
    private String upload;//图片类

    private String diseases;
    private String diseasesExistStatus;
    /**
     * Both timestamps are boxed Long and may be null. Unboxing to long, e.g. to compute endTime -
     * startTime, throws NullPointerException when either one is unset.
     */
    private Long startTime;//时间戳
    private Long endTime;//时间戳

    /**
     * Null when no grade was set. Compare with equals or check for null first, since auto-unboxing
     * a null Integer throws.
     */
    private Integer level;
    private String levelChangeReason;//等级变化原因

    private String oldPersonPicture;
    private String evaluateAddrGps;

    /**
     * The evaluator and the order each keep an id and a display name side by side. The setters
     * don't tie the two together, so updating one without the other leaves them out of step.
     */
    private Integer evaluaterId;//评估员id
    private String evaluateRealname;//评估员

    private Integer orderId;
    private String orderRealname;

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getDiseasesExistStatus() {
        return diseasesExistStatus;
    }

    public void setDiseasesExistStatus(String diseasesExistStatus) {
        this.diseasesExistStatus = diseasesExistStatus;
    }

    public AbilityDetail getSelfCareAbility() {
        return selfCareAbility;
    }

    public void setSelfCareAbility(AbilityDetail selfCareAbility) {
        this.selfCareAbility = selfCareAbility;
    }

    public AbilityDetail getCommunicationAudiovisual() {
        return communicationAudiovisual;
    }

    public void setCommunicationAudiovisual(AbilityDetail communicationAudiovisual) {
        this.communicationAudiovisual = communicationAudiovisual;
    }

    public AbilityDetail getCognitiveAbility() {
        return cognitiveAbility;
    }

    public void setCognitiveAbility(AbilityDetail cognitiveAbility) {
        this.cognitiveAbility = cognitiveAbility;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getEvaluaterId() {
        return evaluaterId;
    }

    public void setEvaluaterId(Integer evaluaterId) {
        this.evaluaterId = evaluaterId;
    }

    public String getEvaluateRealname() {
        return evaluateRealname;
    }

    public void setEvaluateRealname(String evaluateRealname) {
        this.evaluateRealname = evaluateRealname;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderRealname() {
        return orderRealname;
    }

    public void setOrderRealname(String orderRealname) {
        this.orderRealname = orderRealname;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getLevelChangeReason() {
        return levelChangeReason;
    }

    public void setLevelChangeReason(String levelChangeReason) {
        this.levelChangeReason = levelChangeReason;
    }

    public String getOldPersonPicture() {
        return oldPersonPicture;
    }

    public void setOldPersonPicture(String oldPersonPicture) {
        this.oldPersonPicture = oldPersonPicture;
    }

    public String getEvaluateAddrGps() {
        return evaluateAddrGps;
    }

    public void setEvaluateAddrGps(String evaluateAddrGps) {
        this.evaluateAddrGps = evaluateAddrGps;
    }
}
