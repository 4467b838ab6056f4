// Stand-in for UpdateAppUtils' UpdateAppBean (not served by any registry): what to download, where,
// and with which HttpManager.
package com.vector.update_app;

public class UpdateAppBean {
    String apkFileUrl, targetPath;
    HttpManager httpManager;

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public UpdateAppBean setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public UpdateAppBean setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }
}
