/*
 * A mutable record with a nullable Long id, personal details, an idcard and type pair, and
 * creation and update times, each exposed through a plain getter and setter.
 */
package cn.mitevo.cgaapp.model;

/**
 * 本地暂存的评估记录(按 idcard + type 保存)。
 */
public class ElderInfo {
    /**
     * A Long, so it is null until assigned; unboxing a null id to long throws
     * NullPointerException.
     */
    private Long id;
    private String name;
    private String phone;
    private String gender;
    private String birthPlace;
    private String education;
    private String maritalStatus;
    private String nation;
    private String remark;
    /**
     * Nothing in this class ties idcard and type together or checks them; keeping one record per
     * pair is up to whoever saves it.
     */
    private String idcard;
    private String type;
    /**
     * Both times are Long values set by callers; the class neither fills them in nor updates
     * updateTime on change, and no unit is fixed here.
     */
    private Long createTime;
    private Long updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
