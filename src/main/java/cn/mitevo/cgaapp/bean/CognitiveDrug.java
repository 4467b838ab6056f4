/*
 * Holds one drug entry as seven String fields with plain getters and setters and no checks. Dates,
 * yes/no answers, route and dose are kept in whatever text form the caller supplies.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class CognitiveDrug implements Serializable {
    private String startDate;
    private String useRegular;
    private String stopDrug;
    /**
     * Independent of stopDrug: nothing here clears or requires a stop date when the stop answer
     * changes.
     */
    private String stopDate;
    private String control;
    private String method;
    /**
     * Stored as text, so no numeric parsing or range check happens here.
     */
    private String doseValue;

    /**
     * 开始用药时间
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * The parameter name differs from the field, but the value is assigned straight to startDate.
     */
    public void setStartDate(String start) {
        this.startDate = start;
    }

    /**
     * 是否按医嘱规律用药
     */
    public String getUseRegular() {
        return useRegular;
    }

    public void setUseRegular(String regular) {
        this.useRegular = regular;
    }

    /**
     * 是否停药
     */
    public String getStopDrug() {
        return stopDrug;
    }

    public void setStopDrug(String stopDrug) {
        this.stopDrug = stopDrug;
    }

    /**
     * 停药时间
     */
    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    /**
     * 服药类型
     */
    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    /**
     * 给药途径
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 剂量
     */
    public String getDoseValue() {
        return doseValue;
    }

    public void setDoseValue(String doseValue) {
        this.doseValue = doseValue;
    }
}
