// Stand-in for the meeting SDK's app engine (com.belrozo.videobox.ptapp.PTApp, native, not in the tree):
// the new-version facts it would report, set by the caller.
package com.belrozo.videobox.ptapp;

public class PTApp {
    private static final PTApp instance = new PTApp();
    public String latestVersion, packageName, packageDownloadUrl, packageCheckSum;

    public static PTApp getInstance() { return instance; }
    public String getLatestVersionString() { return latestVersion; }
    public String getPackageName() { return packageName; }
    public String getPackageDownloadUrl() { return packageDownloadUrl; }
    public String getPackageCheckSum() { return packageCheckSum; }
}
