/*
 * Exercises the home screen's guide tab under Robolectric. Its pages open document lists, whose
 * files are downloaded into Document_Assessment on external storage and opened in a PDF viewer,
 * and a video list that searches, refreshes and plays. tapOnGuideTab() logs in, switches tabs and
 * taps a card on whichever child page is visible. documents(), tapDocument() and downloadDone()
 * then follow one document from the list to the viewer. downloaded() and served() return the app's
 * copy and the stub server's file, so a test can put a copy in place first and compare bytes
 * afterwards.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.mitevo.cgaapp.activity.DocumentListActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.PdfDetailActivity;
import cn.mitevo.cgaapp.activity.VideoListActivity;
import cn.mitevo.cgaapp.activity.VideoPlayActivity;
import cn.mitevo.cgaapp.fragment.AssGuideFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTabTest extends ServerTest {
    /** The page of the named tab on the home screen's guide tab, after a login; its card or item is tapped. */
    static HomeActivity tapOnGuideTab(String page, int card) throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        // rb_video opens the guide tab; each pause on a never-true condition lets a switch settle
        // before the next lookup.
        home.findViewById(R.id.rb_video).performClick();
        TestHelper.waitFor(500, () -> false);
        ((View) TestHelper.findByText(home.findViewById(R.id.tabs), page).getParent()).performClick();
        TestHelper.waitFor(500, () -> false);
        // Only the AssGuideFragment's child pages are searched, and only the page whose
        // user-visible hint is set gets the tap, so the card is taken from the page just selected.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof AssGuideFragment)) continue;
            for (Fragment shown : tab.getChildFragmentManager().getFragments()) {
                if (shown.getUserVisibleHint()) shown.getView().findViewById(card).performClick();
            }
        }
        return home;
    }

    /** The document list that the card or item opens, once the server's rows are in. */
    static DocumentListActivity documents(String page, int card) throws Exception {
        HomeActivity home = tapOnGuideTab(page, card);
        DocumentListActivity docs = TestHelper.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = docs.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        return docs;
    }

    /**
     * Taps yc_item at adapter position i. Unlike the row helpers in the other tests it does not
     * scroll first, so row i must already be laid out.
     */
    static void tapDocument(DocumentListActivity docs, int i) {
        ((RecyclerView) docs.findViewById(R.id.recyview)).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.yc_item).performClick();
    }

    /** Waits until the download has opened the document and its loading dialog is gone. */
    static void downloadDone(DocumentListActivity docs) throws InterruptedException {
        // Both conditions are needed: the viewer has started, and the latest dialog, the loading
        // one, is closed. peek leaves the started intent in place for the caller to take.
        TestHelper.waitFor(10000, () -> shadowOf(docs).peekNextStartedActivity() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    static File downloaded(String name) {
        // The app keeps its copy of a document under Document_Assessment in external storage,
        // named by file name.
        return new File(Environment.getExternalStorageDirectory(), "Document_Assessment/" + name);
    }

    static byte[] served(String name) throws Exception {
        // Reads the file the stub server serves, from the stubs folder relative to the working
        // directory.
        return Files.readAllBytes(new File("stubs/server/data/files/" + name).toPath());
    }

    @Test
    public void guideDocumentIsDownloadedFromTheServerAndOpened() throws Exception {
        DocumentListActivity docs = documents("评估指南", R.id.yc_card_comprehensive);
        // The list holds 1 document, and its row texts must appear in the order checked.
        assertEquals(1, HomeTest.rows((RecyclerView) docs.findViewById(R.id.recyview)));
        String texts = TestHelper.visibleTexts(docs.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(texts, texts.contains("老年综合评估\n老年综合评估技术指南\n1.2KB\n技术指南"));
        tapDocument(docs, 0);
        downloadDone(docs);
        Intent open = shadowOf(docs).getNextStartedActivity();
        assertEquals(PdfDetailActivity.class.getName(), open.getComponent().getClassName());
        // The viewer receives the downloaded file's canonical path, and the file's bytes must
        // equal the served file.
        assertEquals(downloaded("ZN0201.pdf").getCanonicalPath(), open.getStringExtra("DOCUMENT_FILE"));
        assertTrue(java.util.Arrays.equals(served("ZN0201.pdf"), Files.readAllBytes(downloaded("ZN0201.pdf").toPath())));
        PdfDetailActivity pdf = TestHelper.start(open);
        // The viewer opens on page 1 of 3.
        assertEquals("1/3", ((TextView) pdf.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void documentAlreadyDownloadedWithTheSameMd5OpensWithoutASecondDownload() throws Exception {
        // Puts a copy with the served bytes in place first and stamps it with a fixed modification
        // time, so any rewrite would show.
        File copy = downloaded("FZ0101.pdf");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), served("FZ0101.pdf"));
        assertTrue(copy.setLastModified(1_000_000_000_000L));
        DocumentListActivity docs = documents("防治指南", R.id.yc_item1);
        tapDocument(docs, 0);
        Intent open = shadowOf(docs).getNextStartedActivity(); // at once: nothing is fetched
        assertEquals(copy.getCanonicalPath(), new File(open.getStringExtra("DOCUMENT_FILE")).getCanonicalPath());
        TestHelper.waitFor(1000, () -> false);
        // After a one-second pause, the unchanged timestamp and the lack of a second started
        // activity show the copy was neither rewritten nor opened twice.
        assertEquals(1_000_000_000_000L, copy.lastModified());
        assertNull(shadowOf(docs).getNextStartedActivity());
    }

    @Test
    public void documentWhoseMd5ChangedIsDownloadedAgain() throws Exception {
        File old = downloaded("ZN0101.pdf");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), served("ZN0102.pdf")); // an earlier version of the document
        DocumentListActivity docs = documents("评估指南", R.id.yc_card_screening);
        tapDocument(docs, 0);
        downloadDone(docs);
        // The stale copy is replaced at the same path and now holds the served bytes.
        assertEquals(old.getCanonicalPath(), shadowOf(docs).getNextStartedActivity().getStringExtra("DOCUMENT_FILE"));
        assertTrue(java.util.Arrays.equals(served("ZN0101.pdf"), Files.readAllBytes(old.toPath())));
    }

    @Test
    public void theoryVideoListSearchesAndPlaysAVideoWithDetailsAndRelatedVideos() throws Exception {
        HomeActivity home = tapOnGuideTab("评估理论", R.id.yc_card_screening);
        VideoListActivity videos = TestHelper.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = videos.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        // The list starts with 2 videos, and the search leaves 1.
        assertEquals(2, HomeTest.rows(list));
        videos.findViewById(R.id.iv_select_list).performClick();
        EditText search = videos.findViewById(R.id.et_search_content);
        search.setText("跌倒");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) == 1);
        assertNotNull(TestHelper.findByText(list, "跌倒风险筛查操作演示"));
        ((SwipeRefreshLayout) videos.findViewById(R.id.swiprefresh)).setRefreshing(true);
        // The spinner is set first so the check below shows that the refresh turns it off. The
        // refresh also drops the search filter and brings back both videos.
        videos.onRefresh();
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) == 2);
        assertEquals(2, HomeTest.rows(list));
        assertFalse(((SwipeRefreshLayout) videos.findViewById(R.id.swiprefresh)).isRefreshing());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yc_item).performClick();
        VideoPlayActivity play;
        // the server answers once the screen is laid out, as on a device (Robolectric idles between the start's steps)
        synchronized (server) {
            play = TestHelper.start(shadowOf(videos).getNextStartedActivity());
        }
        JZVideoPlayerStandard player = play.findViewById(R.id.videoplayer);
        // The player's url is the server host plus the first video's file path.
        assertEquals(server.host() + "/files/theory_1.mp4", player.url);
        assertEquals("老年综合征筛查评估概述", player.titleTextView.getText().toString());
        TestHelper.waitFor(10000, () -> TestHelper.findByText(play.getWindow().getDecorView(), "老年医学中心") != null);
        String texts = TestHelper.visibleTexts(play.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(texts, texts.contains("老年综合征筛查评估概述\n老年医学中心\n127\n简介\n筛查评估的目的、对象和流程。"));

        // The related tab lists the one other video. Tapping it swaps the player to that video in
        // the same screen, after which the related list shows the first video.
        play.findViewById(R.id.tv_about_video).performClick();
        ListView related = play.findViewById(R.id.lv_video_about);
        TestHelper.waitFor(1000, () -> related.getChildCount() > 0);
        assertEquals(1, related.getCount());
        related.performItemClick(related.getChildAt(0), 0, 0);
        assertEquals(server.host() + "/files/theory_2.mp4", player.url);
        assertEquals("跌倒风险筛查操作演示", player.titleTextView.getText().toString());
        TestHelper.waitFor(10000, () -> TestHelper.findByText(play.getWindow().getDecorView(), "起立行走试验和平衡测试的操作要点。") != null);
        // The related list is reloaded after the switch, so the test waits again for its children
        // before reading them.
        TestHelper.waitFor(1000, () -> related.getChildCount() > 0);
        assertEquals(1, related.getCount());
        assertEquals("老年综合征筛查评估概述", ((TextView) related.getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());
    }
}
