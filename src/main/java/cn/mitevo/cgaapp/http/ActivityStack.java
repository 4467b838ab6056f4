package cn.mitevo.cgaapp.http;

import android.app.Activity;

import cn.mitevo.cgaapp.utils.ActivityCollector;

/**
 * Static access to the activity list kept by utils.ActivityCollector.
 */
public class ActivityStack {

    // 移出列表(不再 finish)
    public static void remove(Activity activity) {
        ActivityCollector.activities.remove(activity);
    }
}
