/*
 * Pairs an elderly person with one DemandEvaluateDetail. The only constructor takes both, and
 * setters can replace either later.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class DemandEvaluate implements Serializable {
    //老人信息
    private OldPerson oldPerson;

    //需求评估深度对象
    private DemandEvaluateDetail demandEvaluateDetail;

    /**
     * Stores both references as given, without copying; either may be null.
     */
    public DemandEvaluate(OldPerson oldPerson, DemandEvaluateDetail demandEvaluateDetail) {
        this.oldPerson = oldPerson;
        this.demandEvaluateDetail = demandEvaluateDetail;
    }

    public OldPerson getOldPerson() {
        return oldPerson;
    }

    public void setOldPerson(OldPerson oldPerson) {
        this.oldPerson = oldPerson;
    }

    public DemandEvaluateDetail getDemandEvaluateDetail() {
        return demandEvaluateDetail;
    }

    public void setDemandEvaluateDetail(DemandEvaluateDetail demandEvaluateDetail) {
        this.demandEvaluateDetail = demandEvaluateDetail;
    }
}
