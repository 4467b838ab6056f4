/*
 * Writes error logs to Logcat only while the static DEBUG flag is true.
 */
package cn.mitevo.cgaapp.utils;

import android.util.Log;

public class Logger {

	public static boolean DEBUG = true;

	public static void logError(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, msg);
	}
}
