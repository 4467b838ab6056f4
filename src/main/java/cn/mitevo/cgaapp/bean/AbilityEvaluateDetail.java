/*
 * Pairs an elderly person with one EvaluateDetail so the two travel together. The constructor
 * takes both, and setters can replace either one later.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class AbilityEvaluateDetail implements Serializable {
    //老人信息
    private OldPerson oldPerson;

    //评估详细信息
    private EvaluateDetail evaluateDetail;

    /**
     * Keeps the given references without copying, so later changes to either object show through
     * this wrapper; null is accepted for both.
     */
    public AbilityEvaluateDetail(OldPerson oldPerson, EvaluateDetail evaluateDetail) {
        this.oldPerson = oldPerson;
        this.evaluateDetail = evaluateDetail;
    }

    public OldPerson getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(OldPerson oldPerson) {
        this.oldPerson = oldPerson;
    }

    public EvaluateDetail getEvaluateDetail() {
        return evaluateDetail;
    }

    public void setEvaluateDetail(EvaluateDetail evaluateDetail) {
        this.evaluateDetail = evaluateDetail;
    }
}
