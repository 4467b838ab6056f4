/*
 * Holds one evaluation session: the assessor and ordering person (ids and names), GPS text and its
 * origin type, start and end times, items and norm strings, a picture reference and the raw inputs
 * as a string-keyed map. Every field has a plain getter and setter with no checks. No value is
 * derived from another, so usedTime is not computed from startTime and endTime by this class.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.Map;

public class CommonEvaluateDetail implements Serializable {
    /**
     * A boxed Long, so an unset end time stays null; readers must null-check before unboxing to
     * long.
     */
    private Long endTime;
    private String evaluateAddrGps;
    private String evaluateRealName;
    private String evaluateType;
    /**
     * A boxed Integer id that may be null; unboxing a null into int throws NullPointerException.
     * The same holds for orderId.
     */
    private Integer evaluaterId;
    private String gpsOriginType;
    /**
     * Values are typed Object, so readers cast each entry. The caller's map is stored as given, so
     * later changes to that map show through here.
     */
    private Map<String, Object> inputContentMap;
    private String items;
    private String norm;
    private String oldPersonPicture;
    private Integer orderId;
    private String orderRealName;
    private Long startTime;

    /**
     * A primitive long, so it starts at 0 rather than null, and an unset value cannot be told
     * apart from a recorded zero duration.
     */
    private long usedTime;

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getEvaluateAddrGps() {
        return evaluateAddrGps;
    }

    public void setEvaluateAddrGps(String evaluateAddrGps) {
        this.evaluateAddrGps = evaluateAddrGps;
    }

    public String getEvaluateRealName() {
        return evaluateRealName;
    }

    public void setEvaluateRealName(String evaluateRealName) {
        this.evaluateRealName = evaluateRealName;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public Integer getEvaluaterId() {
        return evaluaterId;
    }

    public void setEvaluaterId(Integer evaluaterId) {
        this.evaluaterId = evaluaterId;
    }

    public String getGpsOriginType() {
        return gpsOriginType;
    }

    public void setGpsOriginType(String gpsOriginType) {
        this.gpsOriginType = gpsOriginType;
    }

    public Map<String, Object> getInputContentMap() {
        return inputContentMap;
    }

    public void setInputContentMap(Map<String, Object> inputContentMap) {
        this.inputContentMap = inputContentMap;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getOldPersonPicture() {
        return oldPersonPicture;
    }

    public void setOldPersonPicture(String oldPersonPicture) {
        this.oldPersonPicture = oldPersonPicture;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderRealName() {
        return orderRealName;
    }

    public void setOrderRealName(String orderRealName) {
        this.orderRealName = orderRealName;
    }
}
