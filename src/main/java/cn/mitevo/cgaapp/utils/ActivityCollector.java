/*
 * Keeps one static list of activities so they can be finished from anywhere. addActivity registers
 * each activity once, and finishing removes an activity from the list before calling finish on it.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 统一管理Activity信息
 */
public class ActivityCollector {

    public static List<Activity> activities = new LinkedList<Activity>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * When several instances of the class are listed, only the last one in list order is finished.
     * If none match, activity stays null and finishActivity does nothing.
     */
    public static void finishActivityByClass(Class<?> cls) {
        Activity activity = null;
        for (Activity act : activities) {
            if (act.getClass().equals(cls)) {
                activity = act;
            }
        }
        finishActivity(activity);
    }
}
