package us.zoom.androidlib.util;

/**
 * String checks shared by the SDK pieces: null and "" count as empty.
 */
public class StringUtils {

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null and "" are the same string.
     */
    public static boolean isSameString(String s1, String s2) {
        if (isEmptyOrNull(s1)) {
            return isEmptyOrNull(s2);
        }
        return s1.equals(s2);
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
