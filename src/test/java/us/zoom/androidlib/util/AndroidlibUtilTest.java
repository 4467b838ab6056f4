/*
 * Runs several utility classes through their public calls under Robolectric. It covers
 * query-string parsing and round-tripping, dial-code lookups, and GMT offset formatting along with
 * the time-zone list read through the application context. It also covers id-keyed queuing in
 * EventDispatcher and two download tasks served by a loopback HTTP server. Each test builds its
 * own objects, and the download test polls for its asynchronous callbacks before asserting.
 */
package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mitevo.cgaapp.TestHelper;
import us.zoom.androidlib.cache.store.FileCache;

/** The meeting SDK's androidlib utilities: their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class AndroidlibUtilTest {

    @Test
    public void queryParamsParseAndSerialise() {
        // The input mixes separators with and without a following space, a plus sign and an empty
        // value; the asserts expect the plus to decode as a space and the empty c to fall back to
        // the default.
        QueryParams p = QueryParams.parse("a=1; b=x+y;c=");
        assertEquals("1", p.getString("a", null));
        assertEquals("x y", p.getString("b", null));
        assertEquals("-", p.getString("c", "-"));
        // Serialising and parsing again must keep the decoded space in b and still let a be read
        // as an int.
        QueryParams back = QueryParams.parse(p.toQueryString());
        assertEquals("x y", back.getString("b", null));
        assertEquals(1, back.getInt("a", 0));
    }

    @Test
    public void countryCodesMapDialCodes() {
        // Lookups are expected to ignore the case of the country code, while the reverse lookup
        // answers in upper case; dial code 1, shared by several countries, is expected to give US.
        assertEquals("1", CountryCodes.getDialCode("us"));
        assertEquals("86", CountryCodes.getDialCode("CN"));
        assertEquals("GB", CountryCodes.getCountryCode("44"));
        assertEquals("US", CountryCodes.getCountryCode("1"));
    }

    @Test
    public void timeZonesFromTheXmlList() {
        // 19800000 ms is 5.5 hours, giving GMT+5:30, and -12600000 ms is -3.5 hours, giving
        // GMT-3:30, so the half hour becomes 30 minutes and the sign covers the whole offset.
        assertEquals("GMT+5:30", TimeZoneUtils.formatGmtOffset(19800000));
        assertEquals("GMT-3:30", TimeZoneUtils.formatGmtOffset(-12600000));
        List<HashMap<String, Object>> zones = TimeZoneUtils.getTimeZones(RuntimeEnvironment.getApplication());
        // Count, order and entries come from the application's resources, so editing that list
        // changes these expectations.
        assertEquals(6, zones.size());
        HashMap<String, Object> beijing = zones.get(4);
        assertEquals("Asia/Shanghai", beijing.get("id"));
        assertEquals("北京", beijing.get("name"));
        assertEquals("GMT+8:00", beijing.get("gmt"));
    }

    @Test
    public void eventDispatcherQueuesByIdAndReplaysOnAttach() {
        final List<String> seen = new ArrayList<String>();
        EventDispatcher d = new EventDispatcher();
        d.sendEvent("x", action(seen, "x1"));
        d.sendEvent("y", action(seen, "y1"));
        d.sendEvent("x", action(seen, "x2"));
        assertEquals(0, seen.size());
        d.attachTarget(new EventTarget() {});
        // Nothing runs until a target is attached; the second x event replaces the first and goes
        // behind y1, so only two actions replay.
        assertEquals("[y1, x2]", seen.toString());
        // With a target attached, a new event runs at once instead of queuing.
        d.sendEvent("x", action(seen, "x3"));
        assertEquals("[y1, x2, x3]", seen.toString());
    }

    /**
     * Each action only records its name, so the list shows which queued actions ran and in what
     * order.
     */
    private static EventAction action(final List<String> seen, final String name) {
        return new EventAction(name) {
            @Override
            public void execute(EventTarget target) {
                seen.add(name);
            }
        };
    }

    @Test
    public void downloadsFromALoopbackServerWithProgress() throws Exception {
        final byte[] body = new byte[5000];
        // Port 0 lets the system pick a free port, read back below to build the URL; the handler
        // sends 5000 zero bytes with that exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
            File dir = RuntimeEnvironment.getApplication().getCacheDir();
            final String target = new File(dir, "file.bin").getPath();
            final List<String> events = new ArrayList<String>();
            new FileDownloadTask(Uri.parse(url), body.length, target, new DownloadListener() {
                public void onDownloadProgress(FileDownloadTask t, long total, long done) {
                    // Only the final progress call is recorded, so the expected list does not
                    // depend on how the body is chunked.
                    if (done == total) events.add("progress " + done);
                }
                public void onDownloadCompleted(FileDownloadTask t, Uri uri, String path) { events.add("done " + path); }
                public void onDownloadFailed(FileDownloadTask t, Uri uri) { events.add("failed"); }
                public void onDownloadCanceled(FileDownloadTask t, Uri uri) { events.add("canceled"); }
            }).execute();
            // The task completes asynchronously, so the test waits for both events, bounded by
            // 5000, before checking their order.
            TestHelper.waitFor(5000, () -> events.size() >= 2);
            assertEquals("[progress 5000, done " + target + "]", events.toString());
            assertEquals(5000, new File(target).length());

            FileCache cache = new FileCache(new File(dir, "urlcache"), 60);
            final List<String> urlEvents = new ArrayList<String>();
            new UrlDownloadTask(new UrlDownloadTask.DownloadListener() {
                public void onProgress(UrlDownloadTask t, int total, int finished) {
                    if (finished == total) urlEvents.add("progress " + finished);
                }
                public void onError(UrlDownloadTask t, String u) { urlEvents.add("error"); }
                public void onComplete(UrlDownloadTask t, String u, FileCache c) { urlEvents.add("complete"); }
                public void onCancelled(UrlDownloadTask t, String u) { urlEvents.add("cancelled"); }
            }, url, cache).execute();
            TestHelper.waitFor(5000, () -> urlEvents.contains("complete"));
            assertEquals("[progress 5000, complete]", urlEvents.toString());
            // The download is stored in the cache under its URL, and the stored file must hold the
            // full body.
            assertEquals(5000, Files.size(cache.getFile(url).toPath()));
            // The same path with an extra query string is expected to miss, so the key covers the
            // whole URL.
            assertNull(cache.getFile(url + "?other"));
        } finally {
            // Stopping in finally with no delay frees the port even when an assert fails.
            server.stop(0);
        }
    }
}
