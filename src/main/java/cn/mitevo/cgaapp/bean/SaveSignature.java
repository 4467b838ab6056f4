/*
 * Returns a success flag and a personalSignature string; UserBean has no setter for its own copy
 * of it.
 */
package cn.mitevo.cgaapp.bean;

public class SaveSignature {

    private boolean result;
    private String personalSignature;

    public boolean isResult() {
        return result;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }
}
