/*
 * Reply body holding a success flag and a message, both read through getters only.
 */
package cn.mitevo.cgaapp.base;

public class BaseResponse {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
