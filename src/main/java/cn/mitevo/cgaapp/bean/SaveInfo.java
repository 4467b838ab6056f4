/*
 * Returns a success flag with the same UserBean type that User.DataBean carries.
 */
package cn.mitevo.cgaapp.bean;

public class SaveInfo {

    private boolean result;
    private User.DataBean.UserBean data;

    public boolean isResult() {
        return result;
    }

    public User.DataBean.UserBean getData() {
        return data;
    }
}
