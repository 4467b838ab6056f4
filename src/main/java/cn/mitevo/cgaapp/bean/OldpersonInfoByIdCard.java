/*
 * Holds a response with code, msg, error, result and a DataBean that pairs an evaluateId with an
 * OldPerson. Setters let code build or change a response. Code and msg can be set but not read
 * back through this class, while error, result and data have both a getter and a setter. Inside
 * DataBean, only oldPerson can be replaced.
 */
package cn.mitevo.cgaapp.bean;

public class OldpersonInfoByIdCard {

    private int code;
    private String msg;
    private String error;
    private boolean result;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String evaluateId;
        private OldPerson oldPerson;

        public String getEvaluateId() {
            return evaluateId;
        }

        public OldPerson getOldPerson() {
            return oldPerson;
        }

        public void setOldPerson(OldPerson oldPerson) {
            this.oldPerson = oldPerson;
        }
    }
}
