/*
 * Drives the login screen, the commitment dialog that follows a successful login and the password
 * change screen against the test server, checking what each step leaves in preferences, the
 * database, image files, toasts and started activities. Every test starts with TestHelper.login
 * and reads its outcome from PrefsUtils, the Subject and ImageCache tables, files under
 * AppPaths.imageDir or the intents the login activity started. The dialog returned by
 * TestHelper.promise is the turning point: agreeing leads on to Home or to the password offer, and
 * disagreeing starts nothing. changePassword fills the three password fields, taps the button and
 * waits for a toast, so both password tests judge each attempt by the latest toast.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;
import cn.mitevo.cgaapp.activity.ModifyPasswordActivity;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.greendao.gen.SubjectDao;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    @Test
    public void loginStoresTheUserSyncsTheCacheAndAsksForCommitment() throws Exception {
        LoginActivity login = TestHelper.login("zhangsan", "123456");
        // The commitment dialog must be showing; the wrong-password test checks that promise()
        // gives null when the login fails.
        assertNotNull("commitment dialog", TestHelper.promise());
        // The default is -1, so reading 1 proves the login response was stored and the default was
        // not returned.
        assertEquals(1, PrefsUtils.getInt("userId", -1));
        assertEquals("张敏", PrefsUtils.getString("realName", ""));
        // user_info and login_info hold JSON text, so a substring check passes whatever the order
        // of the fields.
        assertTrue(PrefsUtils.getString("user_info", "").contains("\"username\":\"zhangsan\""));
        assertTrue(PrefsUtils.getString("login_info", "").contains("specialScreening"));
        // The upload token is not ready as soon as login returns, so the test polls for up to 10 s
        // until it is non-empty before checking its shape.
        TestHelper.waitFor(10000, () -> !PrefsUtils.getString("qiniu_token", "").isEmpty());
        // The token must split into exactly three colon-separated parts, and its stored expiry
        // must lie later than now.
        assertEquals(3, PrefsUtils.getString("qiniu_token", "").split(":").length);
        assertTrue(PrefsUtils.getLong("qiniu_token_expire", 0) > System.currentTimeMillis());

        // the cache sync: the question banks and forms go into the database, the pictures into files
        TestHelper.runStartedServices(4000);
        // File.length() is 0 for a missing file, so one check covers both that the picture exists
        // and that it has content.
        TestHelper.waitFor(10000, () -> new File(AppPaths.imageDir + "rashPic/rash_1.png").length() > 0
                && new File(AppPaths.imageDir + "picSlideshow/ability_1.png").length() > 0);
        SubjectDao subjects = BaseApplication.getInstance().getDaoSession().getSubjectDao();
        // unique() fails if a flag matches more than one row, so each of the three flags must have
        // exactly one Subject row at level 1 whose stored code holds a successful result.
        for (String flag : new String[]{"SC", "itemRule", "ltcBaseInfo"}) {
            ServiceDetail row = subjects.queryBuilder().where(SubjectDao.Properties.flag.eq(flag)).unique();
            assertNotNull(flag, row);
            assertEquals(1, row.getLevel().intValue());
            assertTrue(row.getCode().contains("\"result\":true"));
        }
        // Exactly six image cache rows are expected, so an extra or a missing picture entry fails
        // the test.
        assertEquals(6, BaseApplication.getInstance().getDaoSession().getImageCacheDao().queryBuilder().list().size());
        assertTrue(new File(AppPaths.imageDir + "picSlideshow/ability_1.png").length() > 0);
        assertTrue(new File(AppPaths.imageDir + "rashPic/rash_1.png").length() > 0);
        // The login screen stays open while the commitment is unanswered; it only finishes after
        // agreeing.
        assertFalse(login.isFinishing());
    }

    @Test
    public void cacheSyncAlsoFetchesTheSlideshowDemandPictures() throws Exception {
        TestHelper.login("zhangsan", "123456");
        TestHelper.runStartedServices(4000);
        TestHelper.waitFor(10000, () -> new File(AppPaths.imageDir + "picSlideshow/demand_1.png").length() > 0);
        assertTrue(new File(AppPaths.imageDir + "picSlideshow/demand_1.png").length() > 0);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = TestHelper.login("zhangsan", "654321");
        // The wrong password shows its toast, brings no commitment dialog and leaves userId at its
        // default of -1.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(TestHelper.promise());
        assertEquals(-1, PrefsUtils.getInt("userId", -1));

        // An empty password is refused with its own toast, and the screen stays open.
        login = TestHelper.login("zhangsan", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreeingStartsHomeAndDisagreeingEndsTheApp() throws Exception {
        LoginActivity login = TestHelper.login("zhangsan", "123456");
        TestHelper.promise().findViewById(R.id.btn_aggre).performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The roles, the username and the cleared password are checked only after agreeing.
        assertEquals("12", PrefsUtils.getString("roles", ""));
        assertEquals("zhangsan", PrefsUtils.getString("username", ""));
        assertEquals("", PrefsUtils.getString("password", "")); // the password is not kept
        assertTrue(login.isFinishing());

        login = TestHelper.login("zhangsan", "123456");
        TestHelper.promise().findViewById(R.id.btn_dont_aggre).performClick();
        // Disagreeing starts no activity, and username then reads "" rather than the "x" default,
        // so the key is present but empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PrefsUtils.getString("username", "x"));
    }

    @Test
    public void loggingInAgainAfterTheCommitmentWasClosedWithBackStoresTheRolesOnce() throws Exception {
        LoginActivity login = TestHelper.login("zhangsan", "123456");
        // The dialog is left with Back instead of either button, so the same login screen must
        // accept a second submit.
        TestHelper.promise().onBackPressed();
        Thread.sleep(2100); // the app ignores a second login tap within 2 s
        TestHelper.waitFor(100, () -> false); // the debounced click listener takes clicks again
        // The submit button is tapped on the same activity rather than through TestHelper.login,
        // and the test then waits up to 10 s for the dialog to return.
        login.findViewById(R.id.btn_login_submit).performClick();
        TestHelper.waitFor(10000, () -> TestHelper.promise() != null);
        TestHelper.promise().findViewById(R.id.btn_aggre).performClick();
        // roles must read exactly "12" after this second login, so a value written twice would
        // fail.
        assertEquals("12", PrefsUtils.getString("roles", ""));
    }

    @Test
    public void firstLoginOffersThePasswordChangeThatTheNextLoginNeeds() throws Exception {
        LoginActivity login = TestHelper.login("lisi", "111111");
        TestHelper.promise().findViewById(R.id.btn_aggre).performClick();
        // After agreeing, this account gets a second dialog whose btn_modify opens the password
        // change screen.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.btn_modify));
        offer.findViewById(R.id.btn_modify).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), started.getComponent().getClassName());
        // The change screen is told which user to change through the modify_user_id extra, here 2.
        assertEquals(2, started.getIntExtra("modify_user_id", -1));

        ModifyPasswordActivity modify = TestHelper.start(started);
        changePassword(modify, "111111", "222222", "222222");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());

        // Once changed, the old password is refused and only the new one logs in.
        TestHelper.login("lisi", "111111");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login = TestHelper.login("lisi", "222222");
        TestHelper.promise().findViewById(R.id.btn_aggre).performClick();
        // the server no longer asks for a change: agreeing leads straight home
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOldPassword() throws Exception {
        TestHelper.login("zhangsan", "123456");
        // Built straight from its class, so the screen starts with no extras.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Three bad attempts in turn: an empty old password, new and confirm that differ, and a
        // wrong old password; each gets its own toast and the screen stays open.
        changePassword(modify, "", "222222", "222222");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        changePassword(modify, "123456", "222222", "333333");
        assertEquals("两次输入的新密码不一致，请确认后重试", ShadowToast.getTextOfLatestToast());
        changePassword(modify, "999999", "222222", "222222");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        // The failed attempts changed nothing on the server: the old password still brings the
        // commitment dialog.
        TestHelper.login("zhangsan", "123456");
        assertNotNull("old password still valid", TestHelper.promise());
    }

    static void changePassword(ModifyPasswordActivity modify, String old, String changed, String confirm) throws Exception {
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText(changed);
        ((EditText) modify.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        // Clearing the toasts first means the wait below ends only on a toast raised by this tap,
        // not on one left from before.
        ShadowToast.reset();
        TestHelper.waitFor(100, () -> false); // lets the debounced click listener take clicks again
        modify.findViewById(R.id.btn_modify_pwd).performClick();
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
    }
}
