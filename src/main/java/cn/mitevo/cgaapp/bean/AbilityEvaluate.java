/*
 * Groups one elderly person with up to three evaluation snapshots: initial, repeat and audit. Each
 * snapshot wraps the person and one EvaluateDetail, and fill builds a snapshot and stores it in
 * the slot named by its type string.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class AbilityEvaluate implements Serializable {
    //老人
    private OldPerson oldPerson;

    //初评
    private AbilityEvaluateDetail initial;

    //复评
    private AbilityEvaluateDetail repeat;

    private AbilityEvaluateDetail audit;

    /**
     * Always overwrites oldPerson, even when type matches none of "initial", "repeat" or "audit".
     * In that case the built wrapper is dropped and the three slots keep their values. A null type
     * also matches nothing, because each literal is the receiver of equals. Calling again with the
     * same type replaces that slot.
     */
    public void fill(OldPerson oldPerson, EvaluateDetail evaluateDetail, String type) {
        this.oldPerson = oldPerson;
        AbilityEvaluateDetail abilityEvaluateDetail = new AbilityEvaluateDetail(oldPerson, evaluateDetail);
        if ("initial".equals(type)) {
            this.initial = abilityEvaluateDetail;
        } else if ("repeat".equals(type)) {
            this.repeat = abilityEvaluateDetail;
        } else if ("audit".equals(type)) {
            this.audit = abilityEvaluateDetail;
        }

    }

    public OldPerson getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(OldPerson oldPerson) {
        this.oldPerson = oldPerson;
    }

    public AbilityEvaluateDetail getInitial() {
        return initial;
    }

    public void setInitial(AbilityEvaluateDetail initial) {
        this.initial = initial;
    }

    public AbilityEvaluateDetail getRepeat() {
        return repeat;
    }

    public void setRepeat(AbilityEvaluateDetail repeat) {
        this.repeat = repeat;
    }

    public AbilityEvaluateDetail getAudit() {
        return audit;
    }

    public void setAudit(AbilityEvaluateDetail audit) {
        this.audit = audit;
    }
}
