/*
 * Reply holding only a boolean result flag.
 */
package cn.mitevo.cgaapp.bean;

public class CheckCode {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
