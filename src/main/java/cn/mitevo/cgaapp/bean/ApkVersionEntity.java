/*
 * Reply that carries one app version record: version code, version name, remark, force-update flag
 * and download address.
 */
package cn.mitevo.cgaapp.bean;

public class ApkVersionEntity {

    private AppVersionBean appVersion;

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public static class AppVersionBean {

        /**
         * Every field here is a string, so comparing versionCode as a number needs parsing first,
         * and parsing a non-numeric value fails.
         */
        private String versionCode;
        private String versionName;
        private String remark;
        private String forceUpdate;
        private String url;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getRemark() {
            return remark;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }
    }
}
