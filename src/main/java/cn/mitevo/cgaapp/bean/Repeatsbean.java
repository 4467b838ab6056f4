/*
 * Wraps a single success flag, which reads false if never assigned.
 */
package cn.mitevo.cgaapp.bean;

public class Repeatsbean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
