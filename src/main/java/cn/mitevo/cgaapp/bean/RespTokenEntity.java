/*
 * Carries a token response: success flag, message, the token and its expiry, with the expiry held
 * as unparsed text.
 */
package cn.mitevo.cgaapp.bean;

public class RespTokenEntity {

    private boolean result;
    private String msg;
    private String token;
    private String expire;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }
}
