/*
 * A mutable record of a Long id, a userName, an idcard and county, city, address and zipCode
 * strings, with plain getters and setters.
 */
package cn.mitevo.cgaapp.model;

/**
 * 本地保存的老人资料。
 */
public class UserProfile {
    /**
     * Null until assigned.
     */
    private Long id;
    private String userName;
    /**
     * Nothing here links this record to ElderInfo beyond both carrying an idcard string.
     */
    private String idcard;
    private String county;
    private String city;
    private String address;
    /**
     * A String, so leading zeros are kept and no format is checked.
     */
    private String zipCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
