/*
 * Tests the screening assessment's real-time result and its submission from the drawer. It also
 * covers both ways of signing afterwards: drawing on the signature pad, or using a stored personal
 * signature confirmed with a secondary password. The helpers build on one another: screening
 * answers the first group, submit taps through the reminder and then the confirmation, and stroke
 * and sign drive the pad. Each test checks the toasts, what the Backend stored through
 * server.evaluation, and the local task-user table that holds the saved draft.
 */
package cn.mitevo.cgaapp;

import static cn.mitevo.cgaapp.AssessmentTest.answer;
import static cn.mitevo.cgaapp.AssessmentTest.dialogText;
import static cn.mitevo.cgaapp.AssessmentTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.RealTimeReportActivity;
import cn.mitevo.cgaapp.activity.SignatureActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Assessment results and submission: the real-time result, submitting, signing afterwards. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest extends ServerTest {
    /** The screening assessment of the list's first elder (李建国, E1005), its first group answered. */
    static AssessmentActivityCGA2 screening(AssessmentListActivity list, String eating) throws Exception {
        AssessmentActivityCGA2 a = AssessmentTest.assess(list);
        frames(a, 1000);
        // The four daily-living items are answered in order. Eating is a parameter so a test can
        // change that item's score.
        answer(a, "日常生活能力", eating, "准备好洗澡水后可独立完成", "可独立完成", "可独立行走");
        return a;
    }

    /** Taps the dialog button with the given text. */
    static void press(String button) {
        // This searches the most recent dialog's decor view, so the button must be on the dialog
        // opened last.
        TestHelper.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    /** Submits from the drawer although items are open: "submit" in the reminder, then in the confirmation. */
    static void submit(AssessmentActivityCGA2 a) throws Exception {
        // The drawer's submit is tapped while items are still open, which triggers the reminder.
        a.findViewById(R.id.tv_submit).performClick();
        frames(a, 600);
        assertTrue(dialogText(), dialogText().startsWith("您还有未评估的项"));
        // The first 提交 answers the reminder. The second, after a few frames, answers the
        // confirmation that follows it.
        press("提交");
        frames(a, 300);
        press("提交");
        // The submission ends in a toast, whether it succeeds or is refused. Callers that check
        // the text reset ShadowToast first, so this waits for the new toast.
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
    }

    static String realTimeResult(AssessmentActivityCGA2 a) throws Exception {
        // This opens the drawer, where the result button sits; the returned text is not needed.
        AssessmentTest.drawer(a);
        a.findViewById(R.id.tv_result).performClick();
        Intent report = ElderTest.opened(a);
        RealTimeReportActivity screen = TestHelper.start(report);
        // The result is the whole window's visible texts, one per line.
        return TestHelper.visibleTexts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    @Test
    public void realTimeResultShowsTheScoresAndLevelsOfTheAnswers() throws Exception {
        AssessmentActivityCGA2 a = screening(ElderTest.screeningList(), "可独立进食");
        String report = realTimeResult(a);
        // With eating independent, the daily-living group scores 40 and reads 无依赖. Nutrition, left
        // unanswered, scores 0 and becomes the focus.
        assertTrue(report, report.contains("李建国") && report.contains("日常生活能力\n得分：40分\n1.进食:  可独立进食"));
        assertTrue(report, report.contains("评估结果:  无依赖"));
        assertTrue(report, report.contains("营养\n得分：0分\n评估结果:  营养不良") && report.contains("需重点关注：营养"));

        // Changing only the eating answer lowers the score by ten, from 40 to 30, and the level to
        // 轻度依赖.
        answer(a, "日常生活能力", "需极大帮助或完全依赖");
        report = realTimeResult(a);
        assertTrue(report, report.contains("得分：30分") && report.contains("评估结果:  轻度依赖"));
    }

    /** Draws a stroke on the signature pad. */
    static void stroke(SignatureActivity sign) {
        View pad = sign.findViewById(R.id.signature_pad);
        // The stroke goes down at (40,200), then moves five times, each 30 px right and 15 px down
        // at 10 ms steps, reaching (190,275), then lifts at (220,300).
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 200, 0));
        for (int i = 1; i < 6; i++) pad.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 40 + 30 * i, 200 + 15 * i, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 220, 300, 0));
    }

    /** Draws a stroke on the signature pad and saves it. */
    static void sign(SignatureActivity sign) {
        stroke(sign);
        sign.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void submittedAssessmentIsStoredThenSignedAndTheElderIsFinished() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        AssessmentActivityCGA2 a = screening(list, "可独立进食");
        // Saving first creates the local draft that a successful submission removes.
        AssessmentTest.save(a);
        ShadowToast.reset();
        submit(a);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.evaluation("E1005");
        // Backend.num normalizes the stored number so it compares as a long.
        assertEquals(1L, Backend.num(stored.get("finished")));
        assertTrue(String.valueOf(stored.get("result")).contains("得分：40分"));
        // After a successful submission, the local draft table is empty.
        assertEquals(0, BaseApplication.getInstance().getDaoSession().getTaskUserDao().count());

        Intent signing = ElderTest.opened(a);
        // The signing intent carries the assessment kind in its tag extra.
        assertEquals("screening", signing.getStringExtra("tag"));
        SignatureActivity sign = TestHelper.start(signing);
        sign(sign);
        // Uploading and storing the signature happen off the main thread, so the wait allows up to
        // 15 s.
        TestHelper.waitFor(15000, () -> stored.get("oldPersonSignature") != null);
        // The stored path may begin with slashes. Stripping them and adding one gives the key that
        // uploads uses.
        assertTrue(server.uploads.containsKey("/" + stored.get("oldPersonSignature").toString().replaceFirst("^/+", "")));
        assertTrue(stored.get("oldPersonSignature").toString().startsWith("/assessment/ability/signature/"));
        // After signing, the app asks in a dialog. Its tv_no button declines, and the signature
        // screen then finishes.
        TestHelper.waitFor(10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_no) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(sign.isFinishing());

        // The signed elder now appears in the finished tab.
        ElderTest.expect(list, list.findViewById(R.id.finish), "[李建国, 刘振华]");
    }

    @Test
    public void storedSignatureSignsAfterTheSecondaryPasswordAndARefusedSubmissionKeepsTheDraft() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        AssessmentActivityCGA2 a = screening(list, "可独立进食");
        AssessmentTest.save(a);
        Map<String, Object> stored = server.evaluation("E1005");
        // Marking the stored evaluation finished makes the server refuse the submission.
        stored.put("finished", 1);
        ShadowToast.reset();
        submit(a);
        assertEquals("该评估已提交，不能重复提交", ShadowToast.getTextOfLatestToast());
        // The refused submission keeps the local draft as its single row.
        assertEquals(1, BaseApplication.getInstance().getDaoSession().getTaskUserDao().count());

        // Clearing the flag lets the same draft submit. With a personal signature stored, the app
        // then asks for the secondary password.
        stored.put("finished", 0);
        PrefsUtils.put("personalSignature", server.host() + "/user/personalSignature/mine.png");
        ShadowToast.reset();
        submit(a);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        frames(a, 300);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_second_pwd)).setText("000000");
        ShadowToast.reset();
        password.findViewById(R.id.tv_confirm).performClick();
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
        // A wrong password is rejected with a toast and stores no signature.
        assertEquals("密码校验失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored.get("signature"));
        ((EditText) password.findViewById(R.id.et_second_pwd)).setText("666666");
        // The correct password stores the personal signature URL exactly as saved in the
        // preferences, then closes the assessment.
        password.findViewById(R.id.tv_confirm).performClick();
        TestHelper.waitFor(10000, () -> stored.get("signature") != null);
        assertEquals(server.host() + "/user/personalSignature/mine.png", stored.get("signature"));
        TestHelper.waitFor(10000, a::isFinishing);
        assertTrue(a.isFinishing());
        assertNotNull(stored.get("result"));
    }
}
