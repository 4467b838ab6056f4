/*
 * Robolectric tests of the account and settings flows: each builds the real activities, follows
 * the intents they start and reads the toasts they show, while the inherited server records the
 * SMS codes it sends and serves addresses, versions, item banks and uploads. The static helpers
 * pause for the app's click debounce before clicking and read started intents from the shadows.
 * State outlives a single screen in preferences (the saved service address, the cache-done flag),
 * in the static ApiPaths.apiBaseUrl and in the database, so the steps inside a test depend on
 * their order.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.FindPwdActivity;
import cn.mitevo.cgaapp.activity.FindPwdSecondActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.InstructionsActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;
import cn.mitevo.cgaapp.activity.ModifyPasswordActivity;
import cn.mitevo.cgaapp.activity.NewServiceAddressActivity;
import cn.mitevo.cgaapp.activity.NewsDetailActivity;
import cn.mitevo.cgaapp.activity.SeniorSetupActivity;
import cn.mitevo.cgaapp.activity.SetNewPasswordActivity;
import cn.mitevo.cgaapp.activity.SystemSetUpActivity;
import cn.mitevo.cgaapp.activity.VersionInfoActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.greendao.gen.SubjectDao;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Account and settings: the user agreement, password recovery, the server address, the settings screen, the cache update. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /** Taps a view and lets the app answer (a toast or a started screen) within 10 s. */
    static void tap(View v) throws InterruptedException {
        // Clearing the last toast lets the wait below see only a toast raised by this tap.
        ShadowToast.reset();
        // An always-false condition makes this a plain 100 ms pause.
        TestHelper.waitFor(100, () -> false); // the debounced click listeners take clicks again
        v.performClick();
        // The wait ends at the first toast, so callers read its text with getTextOfLatestToast
        // right after.
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
    }

    /**
     * setText fires the field's text watchers as typing would, which the code screen relies on;
     * the view must be an EditText or the cast fails.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The login screen, its user agreement agreed to. */
    static LoginActivity loginScreen() {
        // setup() takes the activity through create, start, resume and visible, so the agreement
        // dialog it shows is already up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement has to be accepted before the login screen is used; the last test shows
        // that declining ends the process.
        TestHelper.agreement().findViewById(R.id.tv_ok).performClick();
        return login;
    }

    /** Opens the code screen of the recovery flow for zhangsan from the login screen. */
    FindPwdSecondActivity askForCode(LoginActivity login) throws Exception {
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        // The forgot-password link starts the first recovery screen, and TestHelper.start builds
        // the activity of that intent.
        FindPwdActivity find = TestHelper.start(shadowOf(login).getNextStartedActivity());
        type(find, R.id.et_user, "zhangsan");
        type(find, R.id.et_phone, "13800000001");
        // Next asks the server to send a code to the phone and starts the code screen only after
        // the answer, so the started activity is awaited.
        find.findViewById(R.id.bt_next).performClick();
        // peek leaves the intent queued, so the get below still returns it.
        TestHelper.waitFor(10000, () -> shadowOf(find).peekNextStartedActivity() != null);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals("zhangsan", next.getStringExtra("username"));
        // The server keeps the last code sent to each number, which is how the tests read what the
        // user would receive by SMS.
        assertNotNull(server.messages.get("13800000001"));
        return TestHelper.start(next);
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        FindPwdSecondActivity second = askForCode(login);
        // Setting the code is enough: no button is pressed, the screen checks the code as it is
        // entered and moves on.
        type(second, R.id.et_message_code, server.messages.get("13800000001"));
        TestHelper.waitFor(10000, () -> shadowOf(second).peekNextStartedActivity() != null);
        // The code screen closes itself when it opens the new-password screen.
        assertTrue(second.isFinishing());
        SetNewPasswordActivity set = TestHelper.start(shadowOf(second).getNextStartedActivity());
        // The user name typed on the first recovery screen is carried along into this prompt.
        assertEquals("请为您的账号“zhangsan”设置新的密码", ((TextView) set.findViewById(R.id.tv_name)).getText().toString());
        type(set, R.id.et_npwd, "888888");
        type(set, R.id.et_apwd, "888888");
        tap(set.findViewById(R.id.bt_finish));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        // After the reset the old password is refused and the new one logs in.
        TestHelper.login("zhangsan", "123456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        TestHelper.login("zhangsan", "888888");
        assertNotNull(TestHelper.promise());
    }

    @Test
    public void wrongCodeIsRefusedAndANewCodeIsSentAfterTheCountdown() throws Exception {
        FindPwdSecondActivity second = askForCode(loginScreen());
        String sent = server.messages.get("13800000001");
        ShadowToast.reset();
        // A code that cannot be the sent one: "000000", or "111111" when "000000" was sent.
        type(second, R.id.et_message_code, sent.equals("000000") ? "111111" : "000000");
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误，请重新输入!", ShadowToast.getTextOfLatestToast());
        // A refused code starts no screen.
        assertNull(shadowOf(second).getNextStartedActivity());

        TextView timer = second.findViewById(R.id.tv_timer);
        // The countdown runs on the main looper, so advancing its clock by 61 s ends it at once
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", timer.getText().toString());
        // Clearing the recorded codes means the next read returns only the code sent by the
        // resend.
        server.messages.clear();
        timer.performClick();
        // A running countdown shows the seconds left before the resend label, so this suffix
        // proves a new countdown began.
        TestHelper.waitFor(10000, () -> timer.getText().toString().endsWith("s后重新获取"));
        assertTrue(timer.getText().toString().endsWith("s后重新获取"));
        type(second, R.id.et_message_code, server.messages.get("13800000001"));
        TestHelper.waitFor(10000, () -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(SetNewPasswordActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverAddressIsPickedOrTestedAndKeptForTheNextStart() throws Exception {
        LoginActivity login = loginScreen();
        String custom = server.apiBaseUrl();
        login.findViewById(R.id.tv_setRequestAddress).performClick();
        SeniorSetupActivity senior = TestHelper.start(shadowOf(login).getNextStartedActivity());
        assertEquals("自定义服务器地址", ((TextView) senior.findViewById(R.id.et_address)).getText().toString());
        senior.findViewById(R.id.rl_progress).performClick();
        // Tapping the row shows the presets in a popup, whose ListView is found by type.
        PopupWindow presets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing position 1 saves that preset and closes the settings screen.
        TestHelper.all(presets.getContentView(), ListView.class, new java.util.ArrayList<>()).get(0).performItemClick(null, 1, 1);
        assertTrue(senior.isFinishing());
        String preset = PrefsUtils.getString("serviceAddress", "");
        // Choosing a preset sets both the saved address and the live ApiPaths.apiBaseUrl; it
        // differs from the test server's URL.
        assertEquals(ApiPaths.apiBaseUrl, preset);
        assertFalse(preset.equals(custom));

        // Making the custom URL both saved and live lets the new-address screen fill its fields
        // from it.
        PrefsUtils.put("serviceAddress", custom);
        ApiPaths.apiBaseUrl = custom;
        TestHelper.waitFor(100, () -> false);
        senior.findViewById(R.id.floatbutton).performClick();
        NewServiceAddressActivity address = TestHelper.start(shadowOf(senior).getNextStartedActivity());
        View confirm = address.findViewById(R.id.btn_ensure);
        assertEquals("127.0.0.1", ((EditText) address.findViewById(R.id.et_address)).getText().toString());
        assertEquals("cgaapi", ((EditText) address.findViewById(R.id.et_project_name)).getText().toString());
        // Confirm stays disabled until a connection test succeeds.
        assertFalse(confirm.isEnabled());
        // Port 0 asks the OS for a free port; once closed nothing listens there, so the connection
        // test has to fail.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int unreachable = closed.getLocalPort();
        closed.close();
        type(address, R.id.et_port_number, String.valueOf(unreachable));
        tap(address.findViewById(R.id.btn_test));
        assertEquals("服务器连接异常", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isEnabled());
        type(address, R.id.et_port_number, custom.split(":")[2].split("/")[0]);
        tap(address.findViewById(R.id.btn_test));
        assertEquals("服务器连接状态良好", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isEnabled());
        // Putting the preset back as saved lets the assert below prove that confirm itself stores
        // the custom address.
        PrefsUtils.put("serviceAddress", preset);
        confirm.performClick();
        assertTrue(address.isFinishing());
        assertEquals(custom, PrefsUtils.getString("serviceAddress", ""));

        ApiPaths.apiBaseUrl = preset;
        // Running onCreate again repeats the startup, which copies the saved address into
        // ApiPaths.apiBaseUrl.
        RuntimeEnvironment.getApplication().onCreate(); // the next start reads the saved address
        assertEquals(custom, ApiPaths.apiBaseUrl);
    }

    /** The settings screen, opened from the Mine tab's settings row. */
    static SystemSetUpActivity settings(HomeActivity home) throws Exception {
        // Switches to the Mine tab; the 1000 ms pause lets its page be built before its settings
        // row is looked up.
        home.findViewById(R.id.rb_setting).performClick();
        TestHelper.waitFor(1000, () -> false);
        home.findViewById(R.id.rl_setup).performClick();
        return TestHelper.start(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Returns the intent started by the click, or null when the row only toggles, as the switches
     * do.
     */
    static Intent openRow(SystemSetUpActivity settings, int row) throws InterruptedException {
        TestHelper.waitFor(100, () -> false);
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsRowsLeadToTheirScreensAndSwitchesKeepTheirState() throws Exception {
        SystemSetUpActivity settings = settings(TestHelper.home("zhangsan", "123456"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.up_true).getVisibility());
        assertEquals(ModifyPasswordActivity.class.getName(), openRow(settings, R.id.rl_modify_password).getComponent().getClassName());
        // The mobile-data switch starts off.
        assertFalse(settings.findViewById(R.id.iv_open_4g).isSelected());
        // Each click toggles a switch: mobile data goes on, fingerprint goes on and then off
        // again.
        openRow(settings, R.id.iv_open_4g);
        openRow(settings, R.id.iv_open_finger);
        openRow(settings, R.id.iv_open_finger);
        // A fresh settings screen reads both switches back from storage, proving their states
        // persisted.
        SystemSetUpActivity again = Robolectric.buildActivity(SystemSetUpActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.iv_open_4g).isSelected());
        assertFalse(again.findViewById(R.id.iv_open_finger).isSelected());

        InstructionsActivity instructions = TestHelper.start(openRow(settings, R.id.rl_print_instructions));
        // Copy puts the shown address text on the clipboard and confirms with a toast.
        tap(instructions.findViewById(R.id.rl_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) instructions.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) instructions.findViewById(R.id.tv_address)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The privacy row opens the detail screen with type "policy", which loads the server's
        // privacy page into its WebView.
        Intent policy = openRow(settings, R.id.rl_privacy_policy);
        assertEquals("policy", policy.getStringExtra("type"));
        NewsDetailActivity page = TestHelper.start(policy);
        assertEquals(server.host() + "/privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void versionInfoOffersTheNewerVersionAndDownloadsIt() throws Exception {
        SystemSetUpActivity settings = settings(TestHelper.home("zhangsan", "123456"));
        VersionInfoActivity version = TestHelper.start(openRow(settings, R.id.rl_verson_info));
        assertEquals("Version " + cn.mitevo.cgaapp.utils.AppUtils.getVersionName(), ((TextView) version.findViewById(R.id.tv_version)).getText().toString());
        // The server offers a newer version, so the update marker shows.
        assertEquals(View.VISIBLE, version.findViewById(R.id.tv_up).getVisibility());
        version.findViewById(R.id.updata).performClick();
        // The update row shows a dialog naming the offered version.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V 1.1.0", ((TextView) offer.findViewById(R.id.up_version)).getText().toString());
        offer.findViewById(R.id.btn_up).performClick();
        // The download runs in the background; when it ends the screen starts an install intent
        // for the APK.
        TestHelper.waitFor(10000, () -> shadowOf(version).peekNextStartedActivity() != null);
        Intent install = shadowOf(version).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).getName().equals("cgaapp-1.1.0.apk"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cacheUpdateRefreshesTheItemsWhoseVersionChanged() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        // Runs the services the login started, which fill the item cache at version 1.
        TestHelper.runStartedServices(3000); // the login's sync
        // Raising only SC's version and marking its item bank makes SC the one changed item, so
        // only it should be fetched again.
        for (Map<String, Object> v : server.versions) if ("SC".equals(v.get("flag"))) v.put("version", 2);
        ((Map<String, Object>) server.itemBanks.get("SC")).put("changed", "yes");
        SystemSetUpActivity settings = settings(home);
        ShadowToast.reset();
        // Update cache starts a service for the changed items; Robolectric only records started
        // services, so it is awaited and run by hand.
        settings.findViewById(R.id.rl_update_cache).performClick();
        TestHelper.waitFor(10000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        TestHelper.runStartedServices(3000);
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("缓存更新完成", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtils.getBoolean("isDownAll", false));
        SubjectDao subjects = BaseApplication.getInstance().getDaoSession().getSubjectDao();
        ServiceDetail sc = subjects.queryBuilder().where(SubjectDao.Properties.flag.eq("SC")).unique();
        // SC takes the new version and the marked content, while F1, unchanged, keeps version 1
        // and its old content.
        assertEquals(2, sc.getLevel().intValue());
        assertTrue(sc.getCode().contains("\"changed\":\"yes\""));
        ServiceDetail f1 = subjects.queryBuilder().where(SubjectDao.Properties.flag.eq("F1")).unique();
        assertEquals(1, f1.getLevel().intValue());
        assertFalse(f1.getCode().contains("changed"));
    }

    @Test
    public void agreementIsAskedOnceBeforeLoginAndLinksToItsPages() throws Exception {
        // With nothing accepted yet, a fresh login screen shows the agreement dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog agreement = TestHelper.agreement();
        assertNotNull(agreement);
        TextView text = agreement.findViewById(R.id.tv_text);
        // The agreement text carries two links: the first opens the rule page, the second the
        // privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling onClick directly does what a tap on the link would.
        links[0].onClick(text);
        Intent rule = shadowOf(login).getNextStartedActivity();
        assertEquals("rule", rule.getStringExtra("type"));
        assertEquals(server.host() + ApiPaths.rulePage, rule.getStringExtra("url"));
        links[1].onClick(text);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals("policy", policy.getStringExtra("type"));
        assertEquals(server.host() + "/privacy.html", policy.getStringExtra("url"));

        // Declining kills the app's process, which ShadowProcess records instead of ending the
        // test.
        agreement.findViewById(R.id.tv_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Resetting the dialog record lets agreement() see only dialogs from the next launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestHelper.agreement().findViewById(R.id.tv_ok).performClick();
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Once accepted, a new launch shows no agreement, so the acceptance is stored.
        assertNull(TestHelper.agreement());
    }
}
