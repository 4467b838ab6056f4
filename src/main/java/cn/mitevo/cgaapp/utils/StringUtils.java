/*
 * Treats null and whitespace-only strings as empty, unlike TextUtils.isEmpty.
 */
package cn.mitevo.cgaapp.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
