/*
 * Locks the drawer closed, which blocks opening it by swiping but still lets code open it.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

/**
 * 评估页的目录抽屉只由按钮打开（点遮罩关闭），左右滑动留给题目的ViewPager
 */
public class AssessmentReceiver {

    public static void setupDrawer(DrawerLayout drawerLayout, Activity activity) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
