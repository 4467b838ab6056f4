/*
 * Holds fifteen string fields, each with a matching getter and no setter, so values stay null
 * unless written by reflection.
 */
package cn.mitevo.cgaapp.bean;

public class OldPersonInfo201 {

    /**
     * Every field is a String, so a value that needs numeric or date handling must be parsed by
     * the caller. Since nothing assigns defaults, each getter can return null and callers should
     * check before use.
     */
    private String sfzh;
    private String brxm;
    private String brxb;
    private String lxdh;
    private String csrq;
    private String hy;
    private String zy;
    private String mz;
    private String lxdz;
    private String hkdz;
    private String hzzsy;
    private String ksmc;
    private String brch;
    private String zyhm;
    private String mzhm;

    public String getSfzh() {
        return sfzh;
    }

    public String getBrxm() {
        return brxm;
    }

    public String getBrxb() {
        return brxb;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getHy() {
        return hy;
    }

    public String getZy() {
        return zy;
    }

    public String getMz() {
        return mz;
    }

    public String getLxdz() {
        return lxdz;
    }

    public String getHkdz() {
        return hkdz;
    }

    public String getHzzsy() {
        return hzzsy;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getBrch() {
        return brch;
    }

    public String getZyhm() {
        return zyhm;
    }

    public String getMzhm() {
        return mzhm;
    }
}
