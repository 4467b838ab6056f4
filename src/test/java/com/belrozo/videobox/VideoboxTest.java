/*
 * Exercises utility, cloud-storage, sign-in, meeting, download and SIP helpers under Robolectric,
 * each test building its own inputs and asserting exact results. Many inputs are set through
 * public fields and process-wide singletons (ConfMgr, ConfUI, PTApp, GoogleDriveManager,
 * SipCallManager, AppDownloadManager), so those tests share state with any other code using the
 * same instances. Flows that would reach the network are driven by hand: a local HttpServer
 * answers the SSO login page, activity and WebView callbacks are invoked directly, and
 * Robolectric's download and looper shadows stand in for system progress. Asynchronous results are
 * collected as strings in lists and compared as one joined sequence.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrozo.sso.SsoAuthorizer;
import com.belrozo.sso.SsoCallback;
import com.belrozo.sso.SsoError;
import com.belrozo.sso.WebError;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.google_login.GoogleAuthActivity;
import com.belrozo.videobox.box.BoxFileListItem;
import com.belrozo.videobox.box.BoxItemInfo;
import com.belrozo.videobox.box.BoxSessionManager;
import com.belrozo.videobox.download.AppDownloadManager;
import com.belrozo.videobox.drive.DriveAuthManager;
import com.belrozo.videobox.drive.DriveFileItem;
import com.belrozo.videobox.drive.DriveFileTypes;
import com.belrozo.videobox.drive.GoogleDriveManager;
import com.belrozo.videobox.dropbox.DropboxClient;
import com.belrozo.videobox.dropbox.DropboxFile;
import com.belrozo.videobox.dropbox.TransferResult;
import com.belrozo.videobox.onedrive.BundleFileItem;
import com.belrozo.videobox.onedrive.FileEntry;
import com.belrozo.videobox.onedrive.SkyDriveObject;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.AbbrAvatarDrawable;
import com.belrozo.videobox.util.AbbrAvatarDrawable2;
import com.belrozo.videobox.util.AvatarPathBuilder;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.client.SIPIPCPort;
import com.belrozo.videobox.sip.server.SipCallManager;
import com.belrozo.videobox.util.ConfHelper;
import com.belrozo.videobox.util.ContactListComparator;
import com.belrozo.videobox.util.ContactSortKeyComparator;
import com.belrozo.videobox.util.EmojiManager;
import com.belrozo.videobox.util.FacebookSessionStore;
import com.belrozo.videobox.util.ParticipantComparator;
import com.belrozo.videobox.util.PreferenceStore;
import com.belrozo.videobox.util.RecentlyUsedCache;
import com.belrozo.videobox.util.UrlSpanFilter;
import com.belrozo.videobox.util.XmlNodeUtil;
import com.belrozo.videobox.view.ContactItem;
import com.belrozo.videobox.view.ContactListItem;
import com.belrozo.videobox.view.ParticipantItem;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Node;


/** The meeting SDK's util and sso pieces: their own public calls, with the app's context handed over at start. */
@RunWith(RobolectricTestRunner.class)
public class VideoboxTest {

    @Test
    public void preferenceStoreKeepsValues() {
        PreferenceStore.setString("UIMode", "large");
        PreferenceStore.setInt("count", 3);
        assertEquals("large", PreferenceStore.getString("UIMode", ""));
        assertEquals(3, (int) PreferenceStore.getInt("count", 0));
        // Reading the "config" SharedPreferences file directly shows that PreferenceStore writes
        // its values there.
        assertEquals("large", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("UIMode", null));
        PreferenceStore.removeValue("UIMode");
        // After removeValue the key is absent, so the supplied default "-" comes back.
        assertEquals("-", PreferenceStore.getString("UIMode", "-"));
    }

    @Test
    public void recentlyUsedCacheDropsTheOldest() {
        // Capacity is 2 entries, so a third put must evict one.
        RecentlyUsedCache<String, Integer> cache = new RecentlyUsedCache<String, Integer>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // Reading "a" makes it the most recently used entry, so adding "c" evicts "b" instead of
        // "a".
        cache.get("a");
        cache.put("c", 3);
        assertNull(cache.get("b"));
        assertEquals(1, (int) cache.get("a"));
        assertEquals(3, (int) cache.get("c"));
    }

    @Test
    public void urlSpanFilterRemovesFtpTelnetAndFileLinks() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        SpannableString s = new SpannableString("ftp://a.cn http://b.cn");
        s.setSpan(new URLSpan("ftp://a.cn"), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new URLSpan("http://b.cn"), 11, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s, TextView.BufferType.SPANNABLE);
        UrlSpanFilter.removeUrlSpans(tv);
        // Only the ftp span is expected to be gone; the http span must remain with its URL
        // unchanged.
        URLSpan[] left = ((Spanned) tv.getText()).getSpans(0, 22, URLSpan.class);
        assertEquals(1, left.length);
        assertEquals("http://b.cn", left[0].getURL());
    }

    @Test
    public void xmlNodeUtilFindsNodesOneLevelIntoP() throws Exception {
        // The img element sits inside <p>, not directly under <r>, and is looked up as "IMG", so
        // the lookup has to descend one level into p and match the tag name regardless of case.
        Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<r><p><img src=\"a.png\"/></p><b/></r>".getBytes("UTF-8")))
                .getDocumentElement();
        Node img = XmlNodeUtil.findChildNode(root.getChildNodes(), "IMG");
        assertEquals("a.png", XmlNodeUtil.getAttributeValue(img, "src"));
        // A missing attribute yields null, not an empty string.
        assertNull(XmlNodeUtil.getAttributeValue(img, "alt"));
        // b is a direct child of r, so it is found without descending.
        assertNotNull(XmlNodeUtil.findChildNode(root.getChildNodes(), "b"));
    }

    /**
     * Native graphics mode makes Canvas drawing fill real bitmap pixels, which pixel() reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPathsAndDrawablesColouredFromTheId() {
        Application app = RuntimeEnvironment.getApplication();
        // Both avatar paths are expected in a "data" folder under the app's files directory.
        String data = new java.io.File(app.getFilesDir(), "data").getAbsolutePath();
        // Worked example: the plain path keeps only "123" of "abc-123@host" followed by index 0,
        // while the prefixed variant keeps the whole id and ends with index 1.
        assertEquals(data + "/avatar_123_0", AvatarPathBuilder.buildAvatarPath(0, "abc-123@host"));
        assertEquals(data + "/conf_avatar_abc-123@host_1", AvatarPathBuilder.buildAvatarPathWithPrefix(1, "abc-123@host", true));
        // "ab": (97 % 12 + 98) % 12 = 3, the fourth colour
        int fourth = app.getResources().getColor(cn.mitevo.cgaapp.R.color.zm_abbr_avatar_bg_4);
        assertEquals(fourth, pixel(new AbbrAvatarDrawable("John Smith", "ab")));
        assertEquals(fourth, pixel(new AbbrAvatarDrawable2("ab")));
        // A null abbreviation falls back to the first background colour.
        assertEquals(app.getResources().getColor(cn.mitevo.cgaapp.R.color.zm_abbr_avatar_bg_1),
                pixel(new AbbrAvatarDrawable2(null)));
    }

    /**
     * Draws the drawable over a 100×100 ARGB bitmap and returns the colour at (1,1), just inside
     * the top-left corner; the test compares it with background colour resources.
     */
    private static int pixel(android.graphics.drawable.Drawable d) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 100, 100);
        d.draw(new Canvas(b));
        return b.getPixel(1, 1);
    }

    @Test
    public void emojiManagerFindsEmojisAndReplacesShortcuts() {
        // A single shared instance serves all lookups here.
        EmojiManager em = EmojiManager.getInstance();
        // the maker's own emoticons (plane 16) have shortcuts
        assertEquals("hi \uDBC0\uDC01 \uDBC0\uDC02", em.replaceShortcuts("hi :grin: :joy:"));
        // an emoticon, a keycap "1", a one-code-point emoji and a flag pair
        List<EmojiManager.EmojiEntry> found = em.findEmojis("a\uDBC0\uDC01 1\u20E3\uD83D\uDE00\uD83C\uDDE8\uD83C\uDDF3");
        StringBuilder sb = new StringBuilder();
        // Each found entry is written as start-end followed by its shortcut, which is empty for
        // emojis without one, then a space.
        for (EmojiManager.EmojiEntry e : found) sb.append(e.getStart()).append('-').append(e.getEnd()).append(e.getShortcut()).append(' ');
        // Worked offsets in UTF-16 chars: "a" is 0, the emoticon pair 1–3 carries :grin:, the
        // space is 3, "1" with the keycap mark is 4–6, the two-char emoji is 6–8 and the flag's
        // two surrogate pairs form one entry 8–12.
        assertEquals("1-3:grin: 4-6 6-8 8-12 ", sb.toString());
        PTAppProtos.EmojiList list = em.toEmojiList("x\uD83D\uDE00");
        assertEquals(1, list.getEmojiItemCount());
        // For "x" followed by a two-char emoji starting at 1, the item's index is 3, the same
        // number as that emoji's end offset.
        assertEquals(3, list.getEmojiItem(0).getIndex());
        // Empty input yields null rather than an empty list.
        assertNull(em.findEmojis(""));
    }

    @Test
    public void ssoDialogReachesSuccessAndFailure() throws Exception {
        // Port 0 lets the system pick a free port, which every URL then reads back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            // The path before "/saml/" names the site: "/ok" redirects to the success endpoint
            // with a token, any other site to the failure endpoint with an error code and message.
            String site = p.substring(0, p.indexOf("/saml/"));
            ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + site
                    + (site.equals("/ok") ? "/saml/client_success?token=t-42&x=1"
                    : "/saml/client_failure?error=401&errorMessage=denied"));
            // A length of -1 sends the 302 with no body; follow() reads its Location header
            // instead of letting the WebView load it.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // CookieSyncManager.getInstance throws unless createInstance has run, so an instance
            // is created before sign-in starts.
            android.webkit.CookieSyncManager.createInstance(activity);
            SsoAuthorizer sso = new SsoAuthorizer();
            List<String> results = new ArrayList<String>();
            sso.authorize(activity, host + "/ok", callback(results));
            follow();
            // The success bundle carries the token from the redirect query and the site URL the
            // flow was started with.
            assertEquals("[success t-42 " + host + "/ok]", results.toString());
            // The authorizer also keeps the token after success.
            assertEquals("t-42", sso.getToken());
            results.clear();
            sso.authorize(activity, host + "/bad", callback(results));
            follow();
            // The failure redirect's error and errorMessage parameters reach onAuthError as code
            // 401 and message "denied".
            assertEquals("[error [errorCode: 401, message: denied]]", results.toString());
        } finally {
            server.stop(0);
        }
    }

    /** The WebView's first page is fetched from the server and its redirect handed to the dialog's WebViewClient. */
    private static void follow() throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = findWebView(dialog.getWindow().getDecorView());
        String start = shadowOf(web).getLastLoadedUrl();
        // The dialog is expected to have opened the site's "/saml/login?from=client" page.
        assertTrue(start.endsWith("/saml/login?from=client"));
        HttpURLConnection conn = (HttpURLConnection) new URL(start).openConnection();
        // Without following redirects the 302 stays visible, so its Location header can be read
        // instead of requesting the callback URL.
        conn.setInstanceFollowRedirects(false);
        String location = conn.getHeaderField("Location");
        conn.disconnect();
        // Passing the redirect target to onPageStarted lets the dialog's client see the callback
        // URL; the dialog must be dismissed afterwards.
        shadowOf(web).getWebViewClient().onPageStarted(web, location, null);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree returning the first WebView found, or null; for a view
     * that is not a ViewGroup the loop condition fails at once.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /**
     * Records each outcome as one string in the given list so the whole sequence can be compared;
     * the HTTP auth and log callbacks record nothing.
     */
    private static SsoCallback callback(final List<String> results) {
        return new SsoCallback() {
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {}
            public void onSuccess(Bundle b) { results.add("success " + b.getString("token") + " " + b.getString("siteUrl")); }
            public void onCancel() { results.add("cancel"); }
            public void onAuthError(SsoError e) { results.add("error " + e); }
            public void onWebError(WebError e) { results.add("web " + e.getMessage()); }
            public void onLog(String tag, String message, Throwable e) {}
        };
    }

    @Test
    public void contactComparatorsOrder() {
        ContactListItem flagged = listItem("Zed", 1, false), last = listItem("Amy", 0, true), bob = listItem("bob", 0, false),
                noKey = listItem(null, 0, false);
        // noKey has no sort key, so its email is what gets compared.
        noKey.email = "carl@x.cn";
        List<ContactListItem> items = new ArrayList<ContactListItem>(Arrays.asList(last, noKey, bob, flagged));
        items.sort(new ContactListComparator(Locale.ENGLISH, true, true));
        // Worked order: the priority-1 item leads despite "Zed"; "bob" precedes "carl" taken from
        // noKey's email; the sortLast item goes to the end although "Amy" would otherwise sort
        // first.
        assertEquals(Arrays.asList(flagged, bob, noKey, last), items);
        ContactItem a = new ContactItem(), b = new ContactItem();
        a.sortKey = "beta";
        b.email = "Alpha@x.cn";
        assertTrue(new ContactSortKeyComparator(Locale.ENGLISH).compare(a, b) > 0);
    }

    /**
     * Builds an item with only the fields these comparator cases vary.
     */
    private static ContactListItem listItem(String key, int priority, boolean sortLast) {
        ContactListItem item = new ContactListItem();
        item.sortKey = key;
        item.priority = priority;
        item.sortLast = sortLast;
        return item;
    }

    @Test
    public void facebookSessionStoreSavesAndRestoresAToken() {
        Application app = RuntimeEnvironment.getApplication();
        Facebook fb = new Facebook("123");
        fb.setAccessToken("tok");
        // The expiry is set one hour (3,600,000 ms) after the current time.
        fb.setAccessExpires(System.currentTimeMillis() + 3600000);
        assertTrue(FacebookSessionStore.saveSession(fb, app));
        Facebook restored = new Facebook("123");
        // Restoring into a fresh instance with the same app id must bring back the saved token.
        assertTrue(FacebookSessionStore.restoreSession(restored, app));
        assertEquals("tok", restored.getAccessToken());
        FacebookSessionStore.clearSession(app);
        // After clearSession nothing remains to restore, so restore reports false.
        assertFalse(FacebookSessionStore.restoreSession(new Facebook("123"), app));
    }

    @Test
    public void dropboxNormalisesPathsAndMapsResults() throws Exception {
        final List<String> results = new ArrayList<String>();
        // The instance initializer runs inside the subclass and records, as the first result
        // entry, that "" becomes "/" while "/docs" is unchanged.
        DropboxClient client = new DropboxClient("token") {
            { results.add(normalizePath("") + " " + normalizePath("/docs")); }
        };
        client.setCallback(new DropboxClient.Callback2() {
            public void onListComplete(TransferResult r, String path, List<Metadata> entries) {}
            public void onDownloadComplete(TransferResult r, String name, String localPath) { results.add(r + " " + name); }
        });
        // Listing the empty path is refused.
        assertFalse(client.listFolder2(""));
        // A folder entry cannot be downloaded, so downloadFile returns false straight away.
        assertFalse(client.downloadFile(new DropboxFile(new FolderMetadata("docs", "id:1", "/docs", "/Docs", null, null, null, null)), null));
        // the local file cannot be opened: below a plain file
        java.io.File plain = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "plain");
        plain.createNewFile();
        FileMetadata meta = new FileMetadata("a.pdf", "id:2", new java.util.Date(), new java.util.Date(), "0123456789abc", 10, "/docs/a.pdf", "/Docs/a.pdf", null, null, null, null, null, null, null);
        // The target lies below a plain file, so no local file can be created there; downloadFile
        // still returns true, and the failure arrives later through the callback as NOT_FOUND for
        // "a.pdf".
        assertTrue(client.downloadFile(new DropboxFile(meta), plain.getPath() + "/sub"));
        // Waits up to 5000 ms for the download callback, the second entry after the normalizePath
        // one.
        cn.mitevo.cgaapp.TestHelper.waitFor(5000, () -> results.size() > 1);
        assertEquals("[/ /docs, NOT_FOUND a.pdf]", results.toString());
    }

    @Test
    public void participantsOrderedMeHostsRaisedHandsCohostsUnmutedThenName() {
        ConfMgr mgr = ConfMgr.getInstance();
        ConfUI ui = ConfUI.getInstance();
        ParticipantItem me = participant(mgr, 1, "Zoe", false, true), host = participant(mgr, 2, "Yan", false, true),
                lateHand = participant(mgr, 3, "Xu", true, true), earlyHand = participant(mgr, 4, "Wu", true, true),
                cohost = participant(mgr, 5, "Vic", false, true), talking = participant(mgr, 6, "Tom", false, false),
                bea = participant(mgr, 7, "bea", false, true), al = participant(mgr, 8, "Al", false, true),
                gone = new ParticipantItem();
        // User 99 is never put into mgr.users, so it has no user record and must sort last.
        gone.userId = 99;
        // Marks user 1 as the local user, which must come first.
        mgr.getConfStatusObj().myUserId = 1;
        ui.hosts.add(2L);
        ui.cohosts.add(5L);
        lateHand.raiseHandTime = 20;
        earlyHand.raiseHandTime = 10;
        List<ParticipantItem> list = new ArrayList<ParticipantItem>(Arrays.asList(gone, al, bea, talking, cohost, earlyHand, lateHand, host, me));
        list.sort(new ParticipantComparator(Locale.ENGLISH));
        // Worked order: me (user 1), the host, raised hands by earlier raiseHandTime (10 before
        // 20), the cohost, the unmuted Tom, the remaining muted users by name ("Al" before "bea"),
        // and unknown user 99 last.
        assertEquals(Arrays.asList(me, host, earlyHand, lateHand, cohost, talking, al, bea, gone), list);
    }

    /**
     * Puts a CmmUser with the given raise-hand and mute state into the shared ConfMgr user map
     * under the id, and returns a list item that refers to it only by id and name.
     */
    private static ParticipantItem participant(ConfMgr mgr, long id, String name, boolean hand, boolean muted) {
        CmmUser user = new CmmUser();
        user.raiseHand = hand;
        user.audioStatus = new ConfAppProtos.CmmAudioStatus(muted, 0);
        mgr.users.put(id, user);
        ParticipantItem item = new ParticipantItem();
        item.userId = id;
        item.screenName = name;
        return item;
    }

    @Test
    public void oneDriveJsonItemsBecomeFileEntriesAndBundlesAreFiltered() throws Exception {
        SkyDriveObject file = SkyDriveObject.fromJson(new org.json.JSONObject(
                "{\"type\":\"file\",\"name\":\"a.pdf\",\"size\":12,\"updated_time\":\"2013-04-05T10:20:30+0000\"}"));
        SkyDriveObject album = SkyDriveObject.fromJson(new org.json.JSONObject("{\"type\":\"album\",\"name\":\"Pics\",\"size\":5}"));
        // An unrecognised type such as "notebook" gives null.
        assertNull(SkyDriveObject.fromJson(new org.json.JSONObject("{\"type\":\"notebook\"}")));
        file.setParentPath("/Docs");
        // With a null parent the path becomes "/" followed by the name.
        album.setParentPath(null);
        FileEntry fileEntry = new FileEntry(file, null), albumEntry = new FileEntry(album, null);
        assertEquals("/Docs/a.pdf 12 false", fileEntry.getPath() + " " + fileEntry.getFileSize() + " " + fileEntry.isDir());
        // The album counts as a directory and reports size 0 although its JSON says 5.
        assertEquals("/Pics 0 true", albumEntry.getPath() + " " + albumEntry.getFileSize() + " " + albumEntry.isDir());
        // "2013-04-05T10:20:30+0000" is 94 days after the start of 2013 plus 10:20:30, which is
        // 1365157230 seconds, returned in milliseconds.
        assertEquals(1365157230000L, fileEntry.getDate());
        // A date without a time part does not parse and yields null.
        assertNull(FileEntry.parseDate("2013-04-05"));
        Bundle b = new Bundle();
        b.putString("name", "report");
        b.putString("extension", ".PDF");
        b.putParcelable("link", android.net.Uri.parse("content://x/1"));
        // The name joins the "name" value with the "extension" value.
        assertEquals("report.PDF", BundleFileItem.fromBundle(b, null).getName());
        // ".PDF" matches the allowed ".pdf", so the extension check ignores case; ".doc" does not
        // match.
        assertTrue(BundleFileItem.fromBundle(b, Arrays.asList(".pdf")).isReadable());
        assertFalse(BundleFileItem.fromBundle(b, Arrays.asList(".doc")).isReadable());
        // A bundle without these keys yields null.
        assertNull(BundleFileItem.fromBundle(new Bundle(), null));
    }

    @Test
    public void driveSignInStepsThroughCodeCredentialTimeoutCancelAndLogout() {
        final List<String> events = new ArrayList<String>();
        // no client id: the code is not sent to Google, so the exchange stays pending
        DriveAuthManager drive = new DriveAuthManager("", "", new String[]{"s"}, "app:/redirect", sender -> events.add("released"));
        us.zoom.androidlib.app.ZMActivity activity = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
        // The handler runs on the main looper, which is idled later so the pending timeout can
        // fire.
        drive.attach(activity, new android.os.Handler(android.os.Looper.getMainLooper()), new DriveAuthManager.DriveAuthListener() {
            public void onLoginStart() { events.add("start"); }
            public void onTimeout() { events.add("timeout"); }
            public void onCredentialing() { events.add("credentialing"); }
            public void onCredentialed() { events.add("credentialed"); }
            public void onReset() { events.add("reset"); }
            public void onError(String msg) { events.add("error " + msg); }
        });
        drive.login();
        // The first login must launch GoogleAuthActivity.
        assertEquals(GoogleAuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drive.setAuthError("denied");
        drive.login();
        drive.login();
        drive.cancelAuth();
        drive.login();
        drive.setAuthCode("c-1");
        drive.login();
        drive.login();
        // Sixty seconds of main-looper time let the pending code exchange time out.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(drive.isAuthorized());
        drive.logout();
        // The expected list has one "start" per login call (six), the stored error after the
        // second, "credentialing" after the fifth, then the timeout and the release from logout.
        assertEquals("[start, start, error denied, start, start, start, credentialing, start, timeout, released]", events.toString());

        com.google.api.services.drive.model.File pdf = new com.google.api.services.drive.model.File().setTitle("a.pdf")
                .setId("f1").setMimeType("application/pdf").setModifiedDate(new com.google.api.client.util.DateTime(5000L));
        com.google.api.services.drive.model.File folder = new com.google.api.services.drive.model.File().setTitle("Docs")
                .setMimeType("application/vnd.google-apps.folder").setModifiedDate(new com.google.api.client.util.DateTime(0L)).setFileSize(7L);
        DriveFileItem item = new DriveFileItem("/docs", pdf), dir = new DriveFileItem(null, folder);
        // A file without a size reports 0; the path joins parent and title, and the date is the
        // modified time in ms.
        assertEquals("/docs/a.pdf f1 5000 0 false", item.getPath() + " " + item.getId() + " " + item.getDate() + " " + item.getFileSize() + " " + item.isDir());
        // With a null parent the folder path is "/" plus its title, and the folder mime type makes
        // it a directory.
        assertEquals("/Docs 7 true", dir.getPath() + " " + dir.getFileSize() + " " + dir.isDir());
        assertTrue(DriveFileTypes.isFolder(folder));
        // A null file is not treated as a folder.
        assertFalse(DriveFileTypes.isFolder(pdf) || DriveFileTypes.isFolder(null));
    }

    @Test
    public void driveSignInTakesACodeOnlyWithTheStateOfItsOwnConsentRequest() {
        // no client id, so a taken code is not sent to Google
        DriveAuthManager drive = new DriveAuthManager("", "", new String[]{"s"}, "app:/redirect", GoogleDriveManager.getInstance());
        // Sets this manager as the singleton's authSession so the singleton and the test work on
        // one session.
        ReflectionHelpers.setField(GoogleDriveManager.getInstance(), "authSession", drive);
        us.zoom.androidlib.app.ZMActivity activity = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        drive.attach(activity, new android.os.Handler(android.os.Looper.getMainLooper()), new DriveAuthManager.DriveAuthListener() {
            public void onLoginStart() { }
            public void onTimeout() { }
            public void onCredentialing() { events.add("credentialing"); }
            public void onCredentialed() { }
            public void onReset() { }
            public void onError(String msg) { events.add("error"); }
        });
        // Three rounds: a redirect with no state, one with a wrong state, and null, which stands
        // for a redirect carrying the real state.
        for (String forged : new String[]{"app:/redirect?code=forged", "app:/redirect?code=forged&state=guess", null}) {
            drive.login();
            // Starting GoogleAuthActivity with the intent login launched makes it open the consent
            // URL, whose "state" query parameter is read back.
            GoogleAuthActivity auth = Robolectric.buildActivity(GoogleAuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            String state = android.net.Uri.parse(shadowOf(auth).getNextStartedActivity().getDataString()).getQueryParameter("state");
            // Delivers the redirect as a VIEW intent to GoogleAuthActivity, the way the consent
            // page's return arrives.
            Robolectric.buildActivity(GoogleAuthActivity.class, new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse(forged != null ? forged : "app:/redirect?code=c-1&state=" + state))).setup();
            drive.login();
        }
        // Both codes without the matching state end in an error; only the round carrying the real
        // state reaches credentialing.
        assertEquals("[error, error, credentialing]", events.toString());
        // Releases the shared singleton at the end of the test.
        GoogleDriveManager.release();
    }

    @Test
    public void boxKeepsItsSessionConfigInPrefsAndMapsItems() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BoxSessionManager.saveConfig(app, "key", "secret", "http://localhost"));
        // The secret is stored under "box_app_secret" in the "box_preference_name" preferences
        // file.
        assertEquals("secret", app.getSharedPreferences("box_preference_name", 0).getString("box_app_secret", null));
        assertEquals("key secret http://localhost", BoxSessionManager.getAppKey(app) + " " + BoxSessionManager.getAppSecret(app)
                + " " + BoxSessionManager.getRedirectUrl(app));
        // An empty secret with no redirect URL is refused, and the refusal clears every stored
        // value, including the previously saved key.
        assertFalse(BoxSessionManager.saveConfig(app, "key", "", null));
        assertNull(BoxSessionManager.getAppKey(app));
        assertTrue(app.getSharedPreferences("box_preference_name", 0).getAll().isEmpty());

        BoxFileListItem file = new BoxFileListItem(new BoxItemInfo("/docs", new com.box.androidsdk.content.models.BoxItem(
                "1", "a.txt", 12L, null, new java.util.Date(3000))), null);
        BoxItemInfo folder = new BoxItemInfo(null, new com.box.androidsdk.content.models.BoxFolder("2", "Pics", null, null));
        // The file path joins parent and name, and the date is the modification time in ms.
        assertEquals("/docs/a.txt 12 3000 false", file.getPath() + " " + file.getFileSize() + " " + file.getDate() + " " + file.isDir());
        // A folder with a null parent gets "/" plus its name and size 0.
        assertEquals("/Pics 0 true", folder.getPath() + " " + folder.getSize() + " " + folder.isFolder());
    }

    @Test
    public void appDownloadNamesTheApkReportsStatusAndInstallsTheVerifiedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PTApp pt = PTApp.getInstance();
        pt.latestVersion = "2.1";
        pt.packageName = "cgaapp.apk";
        pt.packageDownloadUrl = "https://example.invalid/cgaapp.apk";
        pt.packageCheckSum = "44b7d352026ef7177875a6cb619d638f"; // MD5 of "apk"
        // the device's public Downloads folder lies on its external storage, as the provider's path expects
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // Points Robolectric's external storage root at the Downloads folder's parent so that
        // folder lies on external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        dir.mkdirs();
        // cgaapp-2.1.apk already exists, so the new download is expected to be named with "(1)"
        // before the extension.
        new java.io.File(dir, "cgaapp-2.1.apk").createNewFile();
        final List<String> events = new ArrayList<String>();
        AppDownloadManager downloads = AppDownloadManager.getInstance(app);
        // Each status change is recorded as "status done/size".
        downloads.addListener((status, done, size) -> events.add(status + " " + done + "/" + size));
        assertTrue(downloads.startDownload(app, "2.1"));
        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        android.database.Cursor all = dm.query(new android.app.DownloadManager.Query());
        long id = 0;
        while (all.moveToNext()) id = all.getLong(all.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
        android.app.DownloadManager.Request request = shadowOf(dm).getRequest(id);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        assertEquals("cgaapp-2.1(1).apk", shadowRequest.getDestination().getLastPathSegment());
        shadowRequest.setStatus(android.app.DownloadManager.STATUS_RUNNING);
        // Notifies observers of the downloads URI so the new status is picked up.
        app.getContentResolver().notifyChange(android.net.Uri.parse("content://downloads/"), null);
        // Writes "apk" to the destination so the file's MD5 matches packageCheckSum.
        java.nio.file.Files.write(new java.io.File(shadowRequest.getDestination().getPath()).toPath(), "apk".getBytes("UTF-8"));
        shadowRequest.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(android.net.Uri.parse("content://downloads/"), null);
        // running, then completed (Robolectric's download cursor reads no sizes through getInt)
        assertEquals("[4 0/0, 5 0/0]", events.toString());
        // A verified download leads to an install activity whose data is a content URI for the
        // downloaded file.
        android.content.Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://us.zoom.videomeetings.fileprovider/download/cgaapp-2.1(1).apk", install.getData().toString());
        // After handing the file to the installer, the manager is idle again.
        assertEquals(AppDownloadManager.IDLE, downloads.getStatus());
    }

    @Test
    public void confHelperFiltersEmailsMapsErrorsToMessagesAndFindsVideoSlots() {
        // Entries are split on commas and lose everything from '#'; the entry "bob" on its own is
        // dropped.
        assertEquals("a@x.cn,c@y.cn", ConfHelper.filterEmailList("a@x.cn#bob,c@y.cn"));
        assertEquals("", ConfHelper.filterEmailList("bob"));
        // The input "#," comes back unchanged.
        assertEquals("#,", ConfHelper.filterEmailList("#,"));
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        ConfMgr mgr = ConfMgr.getInstance();
        // The network error code set here is quoted in the message for fail code 1.
        mgr.lastNetworkErrorCode = 5004;
        // Without a conf context, code 9 has no limit to quote and gives an empty message.
        mgr.confContext = null;
        assertEquals("会议已锁定，无法加入", ConfHelper.getConfFailMessage(res, ConfHelper.mapConfErrorCode(3)));
        assertEquals("网络错误（5004），无法加入会议", ConfHelper.getConfFailMessage(res, 1));
        assertEquals("", ConfHelper.getConfFailMessage(res, 9));
        mgr.confContext = new CmmConfContext();
        mgr.confContext.participantLimit = 100;
        // With a participant limit of 100, the code-9 message quotes it.
        assertEquals("会议人数已满（上限 100 人）", ConfHelper.getConfFailMessage(res, 9));
        assertEquals("会议名称无效", ConfHelper.getConfFailMessage(res, ConfHelper.mapConfErrorCode(0)));
        // An unknown code 99 gets a generic message quoting the code.
        assertEquals("加入会议失败（错误码 99）", ConfHelper.getConfFailMessage(res, 99));
        // slots of 2 in list order: me (sending) first, then the other senders; breakout users only when asked
        CmmConfStatus status = new CmmConfStatus();
        status.myUserId = 100;
        CmmUser me = videoUser(100, true), a = videoUser(101, true), idle = videoUser(102, false), b = videoUser(103, true),
                away = videoUser(104, true), c = videoUser(105, true);
        away.inBOMeeting = true;
        CmmUserList users = new CmmUserList();
        users.myself = me;
        users.users.addAll(Arrays.asList(me, a, idle, b, away, c));
        // Trace: the eligible senders are me, a, b, c (idle sends no video, away is in a breakout
        // meeting); with 2 per slot group the 4th and 5th arguments pick index 2×group+position:
        // (0,0) me, (0,1) a, (1,0) b, (1,1) c.
        assertSame(me, ConfHelper.findVideoUser(users, status, 2, 0, 0, false));
        assertSame(a, ConfHelper.findVideoUser(users, status, 2, 0, 1, false));
        assertSame(b, ConfHelper.findVideoUser(users, status, 2, 1, 0, false));
        assertSame(c, ConfHelper.findVideoUser(users, status, 2, 1, 1, false));
        // Including breakout users makes away the fourth sender, so (1,1) is away instead of c.
        assertSame(away, ConfHelper.findVideoUser(users, status, 2, 1, 1, true));
        // Index 4 is past the four senders, so nothing is found.
        assertNull(ConfHelper.findVideoUser(users, status, 2, 2, 0, false));
        me.videoStatus = new ConfAppProtos.CmmVideoStatus(false);
        // Once me stops sending, the sender list starts at a.
        assertSame(a, ConfHelper.findVideoUser(users, status, 2, 0, 0, false));
    }

    /**
     * Builds a user with only a node id and its sending flag set.
     */
    private static CmmUser videoUser(long id, boolean sending) {
        CmmUser user = new CmmUser();
        user.nodeId = id;
        user.videoStatus = new ConfAppProtos.CmmVideoStatus(sending);
        return user;
    }

    @Test
    public void sipCallManagerWordsRegistrationFailuresAndRefusesCallsWithoutAServer() {
        SipCallManager sip = SipCallManager.getInstance();
        sip.getSipConfig().statusCode = 403;
        // Status 403 gives the account-or-password message and counts as an auth error; 500 gives
        // only the general message.
        assertEquals("电话服务暂不可用：账号或密码错误", sip.getFailureMessage());
        assertTrue(sip.isAuthError());
        sip.getSipConfig().statusCode = 500;
        assertEquals("电话服务暂不可用", sip.getFailureMessage());
        assertFalse(sip.isAuthError());
        // no SIP server runs here: not registered, no call to hang up, mute or transfer
        assertFalse(sip.isRegistered());
        assertFalse(sip.makeCall("10086"));
        assertFalse(sip.hangUpCall());
        assertFalse(sip.setMuted(null, true));
        assertFalse(sip.transferCall(null, "c1"));
        assertFalse(sip.setMuted("c1", true));
        // With no call the duration is 0.
        assertEquals(0, sip.getCallDuration());
    }

    @Test
    public void sipServiceStartsServesItsIpcAndBindsToThePtServiceUntilDestroyed() throws Exception {
        ServiceController<SIPService> service = Robolectric.buildService(SIPService.class).create();
        // create() alone initializes both singletons.
        assertTrue(AppContext2.getInstance().initialized);
        assertTrue(AssistantAppClientMgr.getInstance().initialized);
        // The binder returned by onBind is a SipIpc that the test calls directly.
        SipIpc ipc = (SipIpc) service.get().onBind(new android.content.Intent());
        assertTrue(ipc.setSpeakerOn(true));
        assertTrue(ipc.isSpeakerOn());
        byte[] message = {1, 2};
        ipc.sendMessage(message);
        // contains compares arrays by identity, so this checks that the very array sent reached
        // the port's received list.
        assertTrue(SIPIPCPort.getInstance().received.contains(message));
        Application app = RuntimeEnvironment.getApplication();
        service.startCommand(0, 1);
        // startCommand makes the service bind exactly one connection, checked through the
        // application's shadow.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        service.destroy();
        // destroy undoes both initializations and unbinds the connection made by startCommand.
        assertFalse(AssistantAppClientMgr.getInstance().initialized);
        assertFalse(AppContext2.getInstance().initialized);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
