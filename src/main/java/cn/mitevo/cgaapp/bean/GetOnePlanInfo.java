/*
 * Wraps the reply for a single plan: a success flag, an error text and one Evaluate object, shaped
 * like the sample JSON.
 */
package cn.mitevo.cgaapp.bean;

public class GetOnePlanInfo {

    /*{"result":true,"error":"","evaluate":{"diseases":"","diseasesExistStatus":"","endTime":0,"startTime":0,"evaluateDetail":{},"level":6}}*/
    private boolean result;
    private String error;
    /**
     * Null until setEvaluate is called, so check it before reading.
     */
    private Evaluate evaluate;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Evaluate evaluate) {
        this.evaluate = evaluate;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
