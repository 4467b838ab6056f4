/*
 * Wraps a list of the same Value entries User.DataBean carries, with no success flag.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class VersionListBean {

    private List<User.DataBean.Value> data;

    public List<User.DataBean.Value> getData() {
        return data;
    }
}
