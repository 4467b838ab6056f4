/*
 * Keeps past ability and demand assessments in two separate LinkedLists, each preserving insertion
 * order.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class EvaluateHistory implements Serializable {
    private LinkedList<AbilityEvaluate> abilityEvaluates;
    private LinkedList<DemandEvaluate> demandEvaluates;

    /**
     * Both lists start empty, so the getters return a list rather than null unless a setter is
     * later passed null.
     */
    public EvaluateHistory() {
        abilityEvaluates = new LinkedList<>();
        demandEvaluates = new LinkedList<>();
    }

    /**
     * Returns the stored list itself, so adding to it changes this history directly.
     */
    public LinkedList<AbilityEvaluate> getAbilityEvaluates() {
        return abilityEvaluates;
    }

    public void setAbilityEvaluates(LinkedList<AbilityEvaluate> abilityEvaluates) {
        this.abilityEvaluates = abilityEvaluates;
    }

    public LinkedList<DemandEvaluate> getDemandEvaluates() {
        return demandEvaluates;
    }

    public void setDemandEvaluates(LinkedList<DemandEvaluate> demandEvaluates) {
        this.demandEvaluates = demandEvaluates;
    }
}
