/*
 * Keeps a process-wide list of open activities behind a lazily created singleton: pushActivity
 * creates the list on first use, and finishActivity finishes an activity and removes it.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * activity栈管理
 */
public class ActivityStack {
	private static Stack<Activity> activities;
	private static ActivityStack instance;

	private ActivityStack() {
	}

	/**
	 * 单例的activity栈
	 * @return ActivityStack
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	// 弹出栈
	public void finishActivity(Activity activity) {
		// Before the first push the list is null, so this returns without even calling finish.
		if (activities == null || activity == null)
			return;

		activity.finish();
		activities.remove(activity);
	}

	// 入栈
	public void pushActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

}
