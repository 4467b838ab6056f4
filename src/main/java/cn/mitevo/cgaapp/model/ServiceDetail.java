/*
 * A mutable cache entry of a Long record id, an Integer level and four strings, built either empty
 * or with every field at once.
 */
package cn.mitevo.cgaapp.model;

import java.io.Serializable;

/**
 * 题库/规则缓存: flag 标识, code 为服务器返回的整段 JSON, level 为其版本。
 */
public class ServiceDetail implements Serializable {
    private Long recordId;
    /**
     * An Integer, so it can be null; unboxing it to compare versions throws NullPointerException
     * when it is.
     */
    private Integer level;
    private String code;
    private String category;
    private String summary;
    private String flag;

    public ServiceDetail() {
    }

    /**
     * Four String parameters in a row (code, category, summary, flag) mean a swapped argument
     * still compiles, so keep the order recordId, level, code, category, summary, flag in calls.
     */
    public ServiceDetail(Long recordId, Integer level, String code, String category, String summary, String flag) {
        this.recordId = recordId;
        this.level = level;
        this.code = code;
        this.category = category;
        this.summary = summary;
        this.flag = flag;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
