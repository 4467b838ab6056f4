/*
 * A mutable record of a Long id, a title, an Integer status and two strings, with plain getters
 * and setters.
 */
package cn.mitevo.cgaapp.model;

/**
 * 图片缓存记录: content 为图片类型(typeAbility 等), status 为版本, remark 为 {"imgValue": ...}。
 */
public class ServiceRecord {
    private Long id;
    private String title;
    /**
     * Nullable Integer; unboxing it to int throws NullPointerException when null.
     */
    private Integer status;
    private String content;
    /**
     * Stored as raw text; parsing it is up to callers.
     */
    private String remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
