/*
 * Carries a response's success flag, its error text and an Evaluate object; result reads false if
 * never assigned.
 */
package cn.mitevo.cgaapp.bean;

public class PostOldManInfo {

    private boolean result;
    private String error;
    private Evaluate evaluate;

    public boolean isResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }
}
