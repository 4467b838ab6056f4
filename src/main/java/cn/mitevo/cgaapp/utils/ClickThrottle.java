/*
 * One static timestamp is shared by every caller, so a click anywhere blocks all others within the
 * interval; ignored clicks leave the timestamp unchanged.
 */
package cn.mitevo.cgaapp.utils;

/**
 * 防止重复点击：所有按钮共用上次点击的时间
 */
public class ClickThrottle {
    private static long lastClickTime;

    /**
     * @return 距上次点击不到interval毫秒时返回true（本次点击应忽略）
     */
    public static boolean checkRepeatClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
