/*
 * Carries a report response that reuses SpecialReport's evaluation result and header types, adding
 * a message and tips text.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reused nested types implement Serializable too, which Java serialization of the whole object
 * needs; the concrete list behind evaluateResult must also be serializable.
 */
public class RealTimeReport implements Serializable {

    private boolean result;
    private String msg;
    private List<SpecialReport.DataBean.EvaluateResultBean> evaluateResult;
    private SpecialReport.DataBean.HeadBaseInfo headBaseInfo;
    private String tips;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<SpecialReport.DataBean.EvaluateResultBean> getEvaluateResult() {
        return evaluateResult;
    }

    public SpecialReport.DataBean.HeadBaseInfo getHeadBaseInfo() {
        return headBaseInfo;
    }

    public String getTips() {
        return tips;
    }
}
