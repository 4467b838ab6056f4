/*
 * Holds one person's evaluation case: ids, a flow status and a validity flag, a display time, the
 * person as a string-keyed map, history, a demand detail, the initial, repeat and audit
 * EvaluateDetail entries, a self-care grading result and care-plan ids for the initial and repeat
 * evaluations. validStatus starts as "1" and evaluateHistory starts as a new EvaluateHistory, so
 * both are non-null on a freshly built object until a setter replaces them. Every other field
 * starts null, and no method derives one field from another.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.Map;

public class Evaluate implements Serializable {

    private String id;

    /**
     * A boxed Integer, so it is null until set.
     */
    private Integer errorRemark;

    private String personalEvaluateId;//个人评估计划Id

    /**
     * Sits beside the three EvaluateDetail entries but has a different type, DemandEvaluateDetail.
     */
    private DemandEvaluateDetail demandEvaluateDetail;


    //流程状态
    private Integer flowStatus;
    //状态
    private String validStatus = "1";
    //显示的评估时间
    private String displayEvaluateTime;
    //老人
    private Map<String, Object> oldPerson;
    //评估历史数据
    private EvaluateHistory evaluateHistory = new EvaluateHistory();

    //初评项目
    private EvaluateDetail initialEvaluate;

    //复评评项目
    private EvaluateDetail repeatEvaluate;

    //审批项目
    private EvaluateDetail audit;

    //自理能力分级结果
    private Integer abilityEvaluateRes;

    private String planIdInit;//照护计划表的初评id

    private String planIdRepeat;//照护计划表的复评id


    public DemandEvaluateDetail getDemandEvaluateDetail() {
        return demandEvaluateDetail;
    }

    public void setDemandEvaluateDetail(DemandEvaluateDetail demandEvaluateDetail) {
        this.demandEvaluateDetail = demandEvaluateDetail;
    }

    public String getPlanIdInit() {
        return planIdInit;
    }

    public void setPlanIdInit(String planIdInit) {
        this.planIdInit = planIdInit;
    }

    public String getPlanIdRepeat() {
        return planIdRepeat;
    }

    public void setPlanIdRepeat(String planIdRepeat) {
        this.planIdRepeat = planIdRepeat;
    }

    public EvaluateHistory getEvaluateHistory() {
        return evaluateHistory;
    }

    /**
     * Passing null replaces the default history, after which getEvaluateHistory returns null.
     */
    public void setEvaluateHistory(EvaluateHistory evaluateHistory) {
        this.evaluateHistory = evaluateHistory;
    }

    public String getValidStatus() {
        return validStatus;
    }

    /**
     * Replaces the default "1"; null is accepted and stored.
     */
    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public String getDisplayEvaluateTime() {
        return displayEvaluateTime;
    }

    public void setDisplayEvaluateTime(String displayEvaluateTime) {
        this.displayEvaluateTime = displayEvaluateTime;
    }

    public Integer getFlowStatus() {
        return flowStatus;
    }

    /**
     * The parameter is named evaluateState, but it sets flowStatus.
     */
    public void setFlowStatus(Integer evaluateState) {
        this.flowStatus = evaluateState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Here the person is an untyped map, unlike the OldPerson type used by AbilityEvaluate and
     * DemandEvaluate, so its values need casts.
     */
    public Map<String, Object> getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(Map<String, Object> oldPerson) {
        this.oldPerson = oldPerson;
    }

    public EvaluateDetail getInitialEvaluate() {
        return initialEvaluate;
    }

    public void setInitialEvaluate(EvaluateDetail initialEvaluate) {
        this.initialEvaluate = initialEvaluate;
    }

    public EvaluateDetail getRepeatEvaluate() {
        return repeatEvaluate;
    }

    public void setRepeatEvaluate(EvaluateDetail repeatEvaluate) {
        this.repeatEvaluate = repeatEvaluate;
    }

    public EvaluateDetail getAudit() {
        return audit;
    }

    public void setAudit(EvaluateDetail audit) {
        this.audit = audit;
    }

    /**
     * May be null when no grading is set; unboxing it to int then throws.
     */
    public Integer getAbilityEvaluateRes() {
        return abilityEvaluateRes;
    }

    public void setAbilityEvaluateRes(Integer abilityEvaluateRes) {
        this.abilityEvaluateRes = abilityEvaluateRes;
    }

    public Integer getErrorRemark() {
        return errorRemark;
    }

    public void setErrorRemark(Integer errorRemark) {
        this.errorRemark = errorRemark;
    }

    public String getPersonalEvaluateId() {
        return personalEvaluateId;
    }

    public void setPersonalEvaluateId(String personalEvaluateId) {
        this.personalEvaluateId = personalEvaluateId;
    }


}
