/*
 * Reads and writes typed values in the app-wide conf_info.pref preferences, opening them through
 * the application instance on every call. put picks the editor method from the value's runtime
 * class name, and each getter returns the stored value or the given default.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.mitevo.cgaapp.base.BaseApplication;

public class PrefsUtils {

    public static void put(String key, Object obj) {
        // A null value gives a null name, so no branch matches. Types such as Double match nothing
        // either, and the key keeps any earlier value.
        String tclass = obj != null ? obj.getClass().getSimpleName() : null;
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("conf_info.pref", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        if ("String".equals(tclass)) {
            editor.putString(key, (String) obj);
        } else if ("Integer".equals(tclass)) {
            editor.putInt(key, (Integer) obj);
        } else if ("Boolean".equals(tclass)) {
            editor.putBoolean(key, (Boolean) obj);
        } else if ("Float".equals(tclass)) {
            editor.putFloat(key, (Float) obj);
        } else if ("Long".equals(tclass)) {
            editor.putLong(key, (Long) obj);
        }
        // commit writes synchronously and blocks the caller until the preferences are saved.
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("conf_info.pref", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("conf_info.pref", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("conf_info.pref", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("conf_info.pref", Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }
}
