/*
 * Generic reply envelope holding a numeric code, a message, error text and a payload whose type T
 * the caller chooses.
 */
package cn.mitevo.cgaapp.base;

public class ResponseResult<T> {

    private int code;
    private String msg;
    private String error;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
