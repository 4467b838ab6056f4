package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;
import android.app.Service;
import android.widget.EditText;

import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** What the tests share: the stand-in server, starting screens the way the app does, waiting for its threads. */
public class TestHelper {

    /** Starts the stand-in server with its seed data and points the app at it through its own setting. */
    public static Backend server() throws Exception {
        Thread.currentThread().setName("main"); // as Android names its main thread; the app's toasts check it
        // each test is a new start of the app: the process-wide click debouncer starts enabled, no upload manager is made yet
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        android.view.animation.AnimationUtils.currentAnimationTimeMillis(); // and its animation clock starts from this test's clock
        java.lang.reflect.Field uploader = cn.mitevo.cgaapp.utils.QiniuUploader.class.getDeclaredField("uploadManager");
        uploader.setAccessible(true);
        uploader.set(null, null);
        Backend server = new Backend(new File("stubs/server/data"));
        PrefsUtils.put("serviceAddress", server.apiBaseUrl());
        PrefsUtils.put("qiniuUploadHost", server.host().substring("http://".length()));
        PrefsUtils.put("imageHost", server.host() + "/");
        ApiPaths.apiBaseUrl = server.apiBaseUrl();
        ApiPaths.serverHost = server.host();
        return server;
    }

    /** Types into the login screen (agreeing to the user agreement when it asks) and taps the login button; returns when the app has answered. */
    public static LoginActivity login(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (agreement() != null) agreement().findViewById(R.id.tv_ok).performClick();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Thread.sleep(2100); // the app ignores a second login tap within 2 s
        ShadowToast.reset();
        login.findViewById(R.id.btn_login_submit).performClick();
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null || promise() != null);
        return login;
    }

    /** The user agreement dialog, when it is showing. */
    public static Dialog agreement() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_ok) != null ? d : null;
    }

    /** The commitment dialog, when it is showing. */
    public static Dialog promise() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.btn_aggre) != null ? d : null;
    }

    /** Logs in through the login screen, agrees to the commitment and starts the home screen it leads to. */
    public static HomeActivity home(String username, String password) throws Exception {
        LoginActivity login = login(username, password);
        assertNotNull("commitment dialog; toast: " + ShadowToast.getTextOfLatestToast(), promise());
        promise().findViewById(R.id.btn_aggre).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        if (offer.isShowing() && offer.findViewById(R.id.btn_dont_modify) != null) offer.findViewById(R.id.btn_dont_modify).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        HomeActivity home = start(shadowOf(login).getNextStartedActivity());
        android.support.v7.widget.RecyclerView news = home.findViewById(R.id.rcy_news);
        waitFor(10000, () -> news.getAdapter() != null && news.getAdapter().getItemCount() > 1);
        waitFor(500, () -> false);
        return home;
    }

    /** Runs the services the app started, as the system would, for ms milliseconds: a service that stops itself is destroyed. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices(long ms) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.util.Map<String, ServiceController<? extends Service>> running = new java.util.HashMap<>();
        long end = System.currentTimeMillis() + ms;
        int id = 0;
        while (System.currentTimeMillis() < end) {
            running.values().removeIf(s -> shadowOf(s.get()).isStoppedBySelf() && s.destroy() != null);
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                waitFor(200, () -> false);
                continue;
            }
            String name = intent.getComponent().getClassName();
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create());
            }
            running.get(name).withIntent(intent).startCommand(0, ++id);
        }
    }

    /** Starts the launcher activity the way a launcher does: MAIN/LAUNCHER resolved from the manifest. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        assertEquals("one launcher activity", 1, found.size());
        String name = found.get(0).activityInfo.name;
        Intent intent = new Intent(query).setClassName(app.getPackageName(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
    }

    /** Starts the activity that the given intent (one the app started) names, with its extras. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent started) throws Exception {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    /** Lets the main looper run what other threads posted, for up to ms milliseconds or until done is true. */
    public static void waitFor(long ms, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of the given type under v (v itself too), in layout order, added to out. */
    public static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** The views under v that show the given text, in layout order. */
    public static List<TextView> withText(View v, String text) {
        List<TextView> found = all(v, TextView.class, new java.util.ArrayList<>());
        found.removeIf(t -> !text.equals(t.getText().toString()));
        return found;
    }

    /** The first view under v that shows the given text. */
    public static View findByText(View v, String text) {
        List<TextView> found = withText(v, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The visible texts under v, a line each. */
    public static String texts(View v) {
        return visibleTexts(v, new StringBuilder()).toString();
    }

    /** The texts of the visible text views under v, in layout order. */
    public static StringBuilder visibleTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.append(s).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleTexts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
