/*
 * Collects the fields of a feedback submission through setters: userId, title, content, category,
 * type, state, realname, apkVersion, deviceModel, createTime as a string, and picture strings.
 * There are no getters, so the values leave the object only through means that read private fields
 * directly, such as a reflection-based serializer.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class FeedbackBean {

    private int userId;
    private String title;
    private String content;
    private String category;
    private String type;
    private String state;
    private String realname;
    private String apkVersion;
    private String deviceModel;
    /**
     * A String here, unlike the long createTime that FeedBack.ContentBean returns.
     */
    private String createTime;
    private List<String> feedbackPics;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedbackPics(List<String> feedbackPics) {
        this.feedbackPics = feedbackPics;
    }
}
