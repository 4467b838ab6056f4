/*
 * Drives the feedback screens reached from the Mine tab under Robolectric, against the stub server
 * inherited from ServerTest, and checks both what the screens show and what the server stores. The
 * static helpers build on one another. feedback() opens the screen, question() and myFeedback()
 * start from it, and row() and text() read list rows once they are bound. Before any send,
 * server.feedbacksOf(1) holds two questions, and the second of them carries two replies; the tests
 * compare later counts against these.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.FeedBackActivity;
import cn.mitevo.cgaapp.activity.FeedBackRepeatsActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.MyFeedBackActivity;
import cn.mitevo.cgaapp.activity.NormalDetailActivity;

import com.previewlibrary.GPreviewActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Mine → 问题反馈: the FAQ, asking a question with photos, following my feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTest {
    /** The feedback screen, opened from the Mine tab's feedback row. */
    static FeedBackActivity feedback() throws Exception {
        // The click only records the intent on the home screen's shadow, and TestHelper.start then
        // turns that intent into a running activity.
        HomeActivity home = ProfileTest.mine();
        home.findViewById(R.id.rl_feedback).performClick();
        return TestHelper.start(shadowOf(home).getNextStartedActivity());
    }

    /** The ask-a-question tab, its type, title and content filled in. */
    static FeedBackActivity question() throws Exception {
        FeedBackActivity feedback = feedback();
        ((TabLayout) feedback.findViewById(R.id.tabs)).getTabAt(1).select();
        // The condition never holds, so this acts as a fixed pause that lets the switch to tab 1,
        // the ask-a-question page, settle before its views are used.
        TestHelper.waitFor(500, () -> false);
        // rb_4 picks the question type; a later test expects the stored category to be "4".
        feedback.findViewById(R.id.rb_4).performClick();
        ((EditText) feedback.findViewById(R.id.et_feedback_title)).setText("报告缺少签名");
        ((EditText) feedback.findViewById(R.id.et_paint)).setText("导出的报告里没有签名。");
        // Nothing is sent here; each caller decides whether to add a photo before committing.
        return feedback;
    }

    /** My feedback, opened from the feedback screen's right-hand link, its first page loaded. */
    static MyFeedBackActivity myFeedback() throws Exception {
        FeedBackActivity feedback = feedback();
        TestHelper.findByText(feedback.getWindow().getDecorView(), "我的提问").performClick();
        MyFeedBackActivity mine = TestHelper.start(shadowOf(feedback).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.recyview);
        // Waits up to ten seconds for the first page; rows() leaves out the footer, so a list not
        // yet loaded reads as 0.
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        return mine;
    }

    /**
     * Returns the item view at adapter position i. It scrolls and pauses first so the RecyclerView
     * binds that row, because findViewHolderForAdapterPosition returns null for a position with no
     * bound holder.
     */
    static View row(RecyclerView list, int i) throws InterruptedException {
        list.scrollToPosition(i);
        TestHelper.waitFor(100, () -> false);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads the text of the TextView with the given id under v; it throws if no view has that id
     * or the view is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void faqPagesSearchesAndOpensAQuestionWithItsAnswer() throws Exception {
        FeedBackActivity feedback = feedback();
        RecyclerView list = feedback.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        // The first page has 10 rows. Scrolling to position 10, the footer, and idling the main
        // looper for three seconds loads the next page, which adds 2 rows for 12 in all.
        assertEquals(10, HomeTest.rows(list));
        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 10);
        assertEquals(12, HomeTest.rows(list));

        // The search box sits in the first fragment's view rather than in the activity's own
        // layout, so it is found through that fragment.
        EditText search = feedback.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.et_search_content);
        search.setText("二级密码");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The upper bound of 12 keeps the wait from passing on the unfiltered list still on
        // screen; the search leaves 2 matches.
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0 && HomeTest.rows(list) < 12);
        assertEquals(2, HomeTest.rows(list));
        View first = row(list, 0);
        assertEquals("个人签名有什么用？", text(first, R.id.tv_title));
        // Tapping the first match opens its detail, whose title and answer text in ll_container
        // are compared with the server's entry.
        first.findViewById(R.id.ll_item).performClick();
        NormalDetailActivity detail = TestHelper.start(shadowOf(feedback).getNextStartedActivity());
        String shown = TestHelper.visibleTexts(detail.findViewById(R.id.ll_container), new StringBuilder()).toString();
        assertEquals("个人签名有什么用？", text(detail.getWindow().getDecorView(), R.id.tv_normal_title));
        assertEquals("说明：\n个人签名会出现在您完成的评估报告上，保存时需输入二级密码。\n", shown);
    }

    @Test
    public void aQuestionWithAPhotoIsUploadedSentAndListedAsMine() throws Exception {
        // Puts an image on the device before the screen opens, so the picker has a picture to
        // offer.
        ProfileTest.pictureOnDevice("question.png");
        FeedBackActivity feedback = question();
        GridView photos = feedback.findViewById(R.id.photo_gridview);
        // With no photo chosen, the grid's only tile is the add tile; tapping it starts the picker
        // for a result.
        photos.getChildAt(0).findViewById(R.id.img_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(feedback).getNextStartedActivityForResult();
        Activity picker = TestHelper.start(started.intent);
        GridView pictures = TestHelper.all(picker.getWindow().getDecorView(), GridView.class, new java.util.ArrayList<>()).get(0);
        pictures.performItemClick(null, 1, 1); // after the camera tile
        TestHelper.findByText(picker.getWindow().getDecorView(), "完成").performClick();
        // Hands the picker's result code and intent back to the feedback screen, as the system
        // would when the picker finishes.
        shadowOf(feedback).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestHelper.waitFor(500, () -> photos.getChildCount() > 1);
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the add tile
        // The first tile is now the chosen photo, so the same tap opens the preview instead of the
        // picker.
        photos.getChildAt(0).findViewById(R.id.img_photo).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        ProfileTest.click(feedback.findViewById(R.id.rl_commit));
        // The commit uploads the photo and sends the question, and the screen finishing within 15
        // seconds marks success.
        TestHelper.waitFor(15000, feedback::isFinishing);
        assertTrue(feedback.isFinishing());

        // The new question is at index 0 of the server's list for user 1, ahead of the two it held
        // before.
        Map<String, Object> saved = server.feedbacksOf(1).get(0);
        assertEquals("报告缺少签名", saved.get("title"));
        assertEquals("4", saved.get("category"));
        assertEquals("张敏", saved.get("realname"));
        String pic = (String) ((List<?>) saved.get("feedbackPics")).get(0);
        // The stored picture URL begins with the server host, and the rest of it is the key under
        // which the upload was kept.
        assertNotNull(server.uploads.get(pic.substring(server.host().length())));
        // After sending, the feedback screen has started my feedback, which lists the new question
        // first with no reply yet.
        MyFeedBackActivity mine = TestHelper.start(shadowOf(feedback).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        assertEquals(3, HomeTest.rows(list));
        assertEquals("报告缺少签名", text(row(list, 0), R.id.tv_content));
        assertEquals("暂无回复", text(row(list, 0), R.id.tv_state));
    }

    @Test
    public void aTitleLongOnlyByTrailingSpacesIsTrimmed() throws Exception {
        FeedBackActivity feedback = question();
        EditText title = feedback.findViewById(R.id.et_feedback_title);
        title.setText("导出的报告里没有评估员和医生的签名    "); // 17 characters and 4 spaces
        // Reading the field back already gives the 17 characters without the spaces, so trimming
        // happens as the text is set.
        assertEquals("导出的报告里没有评估员和医生的签名", title.getText().toString());
    }

    @Test
    public void aQuestionWithoutAPhotoIsNotSent() throws Exception {
        FeedBackActivity feedback = question();
        // The toast asks for a photo, and the server still holds only its 2 earlier questions, so
        // nothing was sent.
        AccountTest.tap(feedback.findViewById(R.id.rl_commit));
        assertEquals("请选择照片或拍照", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.feedbacksOf(1).size());
    }

    @Test
    public void myFeedbackOpensAThreadAndAReplyJoinsIt() throws Exception {
        MyFeedBackActivity mine = myFeedback();
        RecyclerView list = mine.findViewById(R.id.recyview);
        assertEquals(2, HomeTest.rows(list));
        View row = row(list, 1);
        assertEquals("签名保存后不显示", text(row, R.id.tv_content));
        // Row 1 is the question with two replies, so its thread shows 3 entries.
        row.findViewById(R.id.rl_item).performClick();
        FeedBackRepeatsActivity thread = TestHelper.start(shadowOf(mine).getNextStartedActivity());
        ListView messages = thread.findViewById(R.id.msg_list_view);
        assertEquals("签名保存后不显示", text(messages, R.id.tv_question_title));
        assertEquals(3, messages.getAdapter().getCount()); // the question and two replies

        ((EditText) thread.findViewById(R.id.input_text)).setText("换了手机也一样。");
        // Sending adds the reply on screen and clears the input. The server stores it as the
        // thread's third entry with type "2" and sets the question's state to "7".
        ProfileTest.click(thread.findViewById(R.id.send));
        TestHelper.waitFor(10000, () -> messages.getAdapter().getCount() > 3);
        assertEquals(4, messages.getAdapter().getCount());
        assertEquals("", text(thread.getWindow().getDecorView(), R.id.input_text));
        List<?> repeats = (List<?>) server.feedbacksOf(1).get(1).get("feedbackRepeats");
        assertEquals(3, repeats.size());
        assertEquals("换了手机也一样。", ((Map<?, ?>) repeats.get(2)).get("content"));
        assertEquals("2", ((Map<?, ?>) repeats.get(2)).get("type"));
        assertEquals("7", server.feedbacksOf(1).get(1).get("state"));
    }

    @Test
    public void openingAQuestionWithANewReplyMarksItRead() throws Exception {
        MyFeedBackActivity mine = myFeedback();
        RecyclerView list = mine.findViewById(R.id.recyview);
        View row = row(list, 0);
        // Row 0 starts out flagged as having a new reply.
        assertEquals("有新的回复", text(row, R.id.tv_state));
        row.findViewById(R.id.rl_item).performClick();
        // Opening the row is what moves the server's state to "7"; the test waits for that before
        // starting the thread screen.
        TestHelper.waitFor(10000, () -> "7".equals(server.feedbacksOf(1).get(0).get("state")));
        assertEquals("7", server.feedbacksOf(1).get(0).get("state"));
        FeedBackRepeatsActivity thread = TestHelper.start(shadowOf(mine).getNextStartedActivity());
        assertNotNull(TestHelper.findByText(thread.findViewById(R.id.msg_list_view), "您好，请更新到最新版本后重新导出试试。"));
        // Refreshing reloads the list from the server, so row 0 no longer reports a new reply.
        mine.onRefresh();
        TestHelper.waitFor(10000, () -> HomeTest.rows(list) > 0);
        assertEquals("暂无回复", text(row(list, 0), R.id.tv_state));
    }
}
