/*
 * Reply holding an integer code and a message string.
 */
package cn.mitevo.cgaapp.bean;

public class CodeMessage {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
