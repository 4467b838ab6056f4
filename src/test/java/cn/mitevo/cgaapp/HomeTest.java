/*
 * Tests the home screen reached after a login: the dashboard's banner and news, notices, paged
 * news, module tiles that depend on the account, the app-update dialog, tab switching with the
 * Mine details, leaving by two back presses, and logout. Other test classes reuse rows() to
 * measure lists, and tapRow() opens a row the same way for news and notices. Replies come from the
 * stub server inherited from ServerTest, and one test edits its version data before logging in to
 * steer the update offer.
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
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.CgaActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;
import cn.mitevo.cgaapp.activity.MessageAcitivity;
import cn.mitevo.cgaapp.activity.NewsActivity;
import cn.mitevo.cgaapp.activity.NewsDetailActivity;
import cn.mitevo.cgaapp.activity.SpecialActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.fragment.AssGuideFragment;
import cn.mitevo.cgaapp.fragment.ExpertListFragment;
import cn.mitevo.cgaapp.fragment.HomeFragment;
import cn.mitevo.cgaapp.fragment.MineFragment;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    /**
     * Counts content rows only: an adapter reporting 11 items gives 10. A list holding just its
     * footer gives 0, which the waits treat as nothing loaded yet.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1; // the adapter's last row is its footer
    }

    /** Taps row i of a list whose rows hold a clickable ll_item. */
    static void tapRow(RecyclerView list, int i) throws InterruptedException {
        // Scrolls and pauses so the holder for i is bound; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(i);
        TestHelper.waitFor(100, () -> false);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item).performClick();
    }

    @Test
    public void dashboardShowsBannerAndNewsFromTheServerAndOpensANewsItem() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        RecyclerView news = home.findViewById(R.id.rcy_news);
        // Three news rows and three banner pages come from the server; the banner's first child is
        // its ViewPager.
        assertEquals(3, rows(news));
        ViewGroup banner = home.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        tapRow(news, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news row passes its server page URL as the url extra, and the detail's WebView loads
        // exactly that URL.
        assertEquals(server.host() + "/page/news/1", detail.getStringExtra("url"));
        NewsDetailActivity page = TestHelper.start(detail);
        assertEquals(server.host() + "/page/news/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bellListsTheUsersNotices() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.iv_notice).performClick();
        MessageAcitivity messages = TestHelper.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> rows(list) > 0);
        // Two notices are listed; the second opens a detail with type "message" and that notice's
        // page URL.
        assertEquals(2, rows(list));
        tapRow(list, 1);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals("message", detail.getStringExtra("type"));
        assertEquals(server.host() + "/page/notice/2", detail.getStringExtra("url"));
    }

    @Test
    public void newsPagesOnScrollAndRefreshStartsOver() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.tv_more).performClick();
        NewsActivity newsScreen = TestHelper.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = newsScreen.findViewById(R.id.rcy_news);
        TestHelper.waitFor(10000, () -> rows(list) > 0);
        // The first page has 10 rows; scrolling to the end adds 2 more, for 12 in all.
        assertEquals(10, rows(list));
        for (int tries = 0; tries < 3 && rows(list) == 10; tries++) { // a user scrolls again when the list stops short of its end
            list.smoothScrollToPosition(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestHelper.waitFor(5000, () -> rows(list) > 10);
        }
        assertEquals(12, rows(list));
        // Refresh reloads from the first page, so the list drops back to 10 rows.
        newsScreen.onRefresh();
        TestHelper.waitFor(10000, () -> rows(list) == 10);
        assertEquals(10, rows(list));
    }

    @Test
    public void moduleTilesOpenOnlyWhatTheLoginAllows() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        // The first account may open all three modules. The nursing tile passes cgaType 2 and sets
        // the shared serverAddress to "ltcDemand", and short pauses separate the taps.
        home.findViewById(R.id.ll_cga).performClick();
        assertEquals(CgaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestHelper.waitFor(100, () -> false);
        home.findViewById(R.id.ll_nursing).performClick();
        Intent nursing = shadowOf(home).getNextStartedActivity();
        assertEquals(AssessmentListActivity.class.getName(), nursing.getComponent().getClassName());
        assertEquals(2, nursing.getIntExtra("cgaType", -1));
        assertEquals("ltcDemand", BaseApplication.serverAddress);
        TestHelper.waitFor(100, () -> false);
        home.findViewById(R.id.ll_special).performClick();
        assertEquals(SpecialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The second account may not open nursing. serverAddress and toasts are reset first so the
        // checks see only this tap, which starts nothing, shows a toast naming the module and
        // leaves serverAddress null.
        home = TestHelper.home("lisi", "111111");
        BaseApplication.serverAddress = null;
        ShadowToast.reset();
        home.findViewById(R.id.ll_nursing).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("失能综合评估", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.serverAddress);
    }

    /** The app-update dialog, once the version reply has come. */
    static Dialog updateOffer() throws InterruptedException {
        // A dialog counts as the offer only once it has btn_up, so other dialogs shown in the
        // meantime are ignored.
        TestHelper.waitFor(10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_up) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownload() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        Dialog offer = updateOffer();
        assertNotNull(offer);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_unup).getVisibility());
        // The offered version shows as "V 1.1.0" and its code, 2, is saved as serverCode. btn_unup
        // stays visible because this update is optional.
        assertEquals("V 1.1.0", ((TextView) offer.findViewById(R.id.up_version)).getText().toString());
        assertEquals(2, PrefsUtils.getInt("serverCode", -1));
        offer.findViewById(R.id.btn_up).performClick();
        // Tapping update downloads the package. The install intent is ACTION_VIEW with the
        // package-archive type and points at a non-empty file.
        TestHelper.waitFor(10000, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndTheSameVersionOffersNothing() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> offered = (Map<String, Object>) ((java.util.List<?>) server.home.get("appVersions")).get(0);
        offered.put("forceUpdate", "true");
        TestHelper.home("zhangsan", "123456");
        Dialog offer = updateOffer();
        assertEquals(View.GONE, offer.findViewById(R.id.btn_unup).getVisibility());
        offer.onBackPressed();
        assertTrue(offer.isShowing());

        // With versionCode 1 nothing is offered: serverCode stays at its -1 default, and no dialog
        // shown since the reset has btn_up. The reset keeps the earlier forced dialog out of that
        // check.
        offered.put("versionCode", "1");
        ShadowDialog.reset();
        TestHelper.home("zhangsan", "123456");
        TestHelper.waitFor(10000, () -> PrefsUtils.getInt("serverCode", -1) == -1);
        assertEquals(-1, PrefsUtils.getInt("serverCode", -1));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.btn_up));
    }

    @Test
    public void tabsShowTheirFragmentsMineShowsTheUserAndBackTwiceLeaves() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        Class<?>[] tabs = {HomeFragment.class, AssGuideFragment.class, ExpertListFragment.class, MineFragment.class};
        int[] buttons = {R.id.rb_video, R.id.rb_helpInfo, R.id.rb_setting, R.id.rb_home};
        // Each button shows the next fragment in tabs, by (i + 1) % 4: rb_video at i 0 shows
        // AssGuideFragment, and rb_home at i 3 wraps round to HomeFragment. Every held fragment is
        // checked, so only the chosen one may be visible.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            TestHelper.waitFor(1000, () -> false);
            Class<?> shown = tabs[(i + 1) % tabs.length];
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass().getSimpleName(), f.getClass() == shown, f.isVisible());
            }
            if (shown == MineFragment.class) {
                // The Mine tab shows the account's real name and its role.
                assertEquals("张敏", ((TextView) home.findViewById(R.id.tv_mine_username)).getText().toString());
                assertEquals("评估员", ((TextView) home.findViewById(R.id.tv_mine_roles)).getText().toString());
            }
        }

        // The second back press exits the process, so this SecurityManager turns System.exit into
        // an exception that carries the status. checkPermission allows everything else, including
        // restoring the original manager in finally.
        SecurityManager given = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first press is consumed and only warns with a toast.
            assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            try {
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            } catch (SecurityException e) {
                // The exit must use status 0.
                assertEquals("exit 0", e.getMessage());
            }
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(given);
        }
    }

    @Test
    public void logoutTellsTheServerClearsTheCredentialsAndReturnsToLogin() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.rb_setting).performClick();
        TestHelper.waitFor(1000, () -> false);
        home.findViewById(R.id.rl_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestHelper.findByText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Confirming sends the logout, and user 1 then appears in the server's record of logouts.
        TestHelper.waitFor(10000, () -> server.loggedOut.contains(1L));
        assertTrue(server.loggedOut.contains(1L));
        // The default "x" means these checks pass only when an empty string is stored, not when
        // the key is absent.
        assertEquals("", PrefsUtils.getString("username", "x"));
        assertEquals("", PrefsUtils.getString("password", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
