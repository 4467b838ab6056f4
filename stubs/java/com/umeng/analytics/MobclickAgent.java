// Plain stand-in for Umeng analytics (com.umeng.analytics, not served by any registry): no analytics
// are collected or sent from this build.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {}
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
}
