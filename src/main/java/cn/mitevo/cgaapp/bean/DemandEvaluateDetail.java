/*
 * Holds one demand evaluation: items, norm and raw input text, a disease and whether it exists,
 * start and end times, a level and the reason it changed, assessor and repeat-assessor ids and
 * names, a follow-up flag, a picture and a GPS string. Field declarations are scattered between
 * the accessors, but each field still has one plain getter and setter with no checks.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class DemandEvaluateDetail implements Serializable {


    //需求评估项
    private String items;

    /**
     * norm is declared a few lines below this getter; in Java the order of members does not
     * matter, so it is in scope here.
     */
    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    private String norm;

    //输入内容
    private String inputContent;

    /**
     * The input here is a single String, unlike the Object map in CommonEvaluateDetail, so any
     * structure inside it must be parsed by whoever reads it.
     */
    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    //病是否存在状态
    private String diseasesExistStatus;
    //病
    private String diseases;
    //开始时间
    private Long startTime;
    //结束时间
    private Long endTime;
    //等级
    private Integer level;
    //更改等级原因
    private String levelChangeReason;
    //评估师id
    private Integer evaluaterId;
    //评估师名称
    private String evaluateRealname;
    //复评评估师Id
    private Integer orderId;
    //复评评估师名称
    private String orderRealname;
    //是否跟进复评
    private String upload;
    //老人照片
    private String oldPersonPicture;
    //评估位置信息
    private String evaluateAddrGps;

    public String getDiseasesExistStatus() {
        return diseasesExistStatus;
    }

    public void setDiseasesExistStatus(String diseasesExistStatus) {
        this.diseasesExistStatus = diseasesExistStatus;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    /**
     * The times are boxed Long and may be null, and nothing here keeps endTime after startTime.
     */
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

    /**
     * A boxed Integer, so an unset level is null and unboxing it throws.
     */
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

    /**
     * Spelled Realname with a lowercase n, while CommonEvaluateDetail uses RealName. Property
     * names taken from these fields or accessors therefore differ between the two classes;
     * orderRealname below follows the same spelling.
     */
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

    /**
     * Held as a String, not a boolean, so its values are whatever text the caller stores.
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getLevelChangeReason() {
        return levelChangeReason;
    }

    /**
     * Not tied to level: setLevel neither requires nor clears a reason.
     */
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
