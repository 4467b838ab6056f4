/*
 * Carries only a result flag, false unless set by reflection.
 */
package cn.mitevo.cgaapp.bean;

public class ModifyPwd {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
