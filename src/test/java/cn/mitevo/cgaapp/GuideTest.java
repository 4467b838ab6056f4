/*
 * Checks the launch path under Robolectric. The launcher activity is a guide with a four-page
 * pager, and pressing next on the last page starts login and finishes the guide. The login screen
 * then shows its username, password and submit views.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.mitevo.cgaapp.activity.GuideActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void launcherGuideShowsFourPagesAndLeadsToLogin() throws Exception {
        GuideActivity guide = (GuideActivity) TestHelper.launch().get();
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; next is pressed from there.
        pager.setCurrentItem(3);
        guide.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        LoginActivity login = TestHelper.start(next);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_submit).getVisibility());
    }
}
