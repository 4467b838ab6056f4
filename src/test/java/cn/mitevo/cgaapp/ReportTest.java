/*
 * Drives the report flows against the Backend that ServerTest starts before each test: from a
 * list's finished tab to an elder's records, the first record's report, the report's popup with
 * its export and picture actions, and the export history filtered by a date range. The static
 * helpers chain in that order, records then report, then popup or history, and each one waits for
 * the server's answer to fill the next screen. Tests check both what the screens show and what the
 * server recorded, through server.evaluation, server.exports and server.uploads.
 */
package cn.mitevo.cgaapp;

import static cn.mitevo.cgaapp.TestHelper.texts;
import static cn.mitevo.cgaapp.AssessmentTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.AccurateAssResultActivity;
import cn.mitevo.cgaapp.activity.AssResultActivity;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.ExportHistoryActivity;
import cn.mitevo.cgaapp.activity.NewsDetailActivity;
import cn.mitevo.cgaapp.activity.PdfDetailActivity;
import cn.mitevo.cgaapp.activity.ReportActivity;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reports: an elder's records, the report screen, export to PDF, the export history. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends ServerTest {
    /** The tab shows the expected elders; the result button of the first opens their records. */
    static <T extends Activity> T records(AssessmentListActivity list, View tab, String expected) throws Exception {
        ElderTest.expect(list, tab, expected);
        ElderTest.row(list, 0).findViewById(R.id.ll_result).performClick();
        // The generic T lets each caller bind the records screen to whichever activity the click
        // opened: AssResultActivity from the screening list, AccurateAssResultActivity from the
        // standard list. The cast is unchecked, so a mismatch surfaces as a ClassCastException at
        // the caller's assignment.
        T records = TestHelper.start(ElderTest.opened(list));
        // Records arrive from the server on another thread. waitFor keeps idling the main looper
        // until the adapter has a row, and gives up silently after ten seconds, so an empty list
        // fails only at a later assert.
        TestHelper.waitFor(10000, () -> rows(records).getAdapter().getCount() > 0);
        return records;
    }

    /**
     * On this screen the recyview id names a ListView, while the export history uses the same id
     * for a RecyclerView.
     */
    static ListView rows(Activity records) {
        return records.findViewById(R.id.recyview);
    }

    static View row(Activity records) {
        // This asks the adapter to build a fresh view for position 0 instead of reading a laid-out
        // child, so it works before the list is measured. Each call returns a new view, so a click
        // goes to the view fetched in that same call.
        return rows(records).getAdapter().getView(0, null, rows(records));
    }

    /** The first record's report. */
    static ReportActivity report(Activity records) throws Exception {
        // Only the first record's report can be opened this way.
        row(records).findViewById(R.id.tv_check_report).performClick();
        ReportActivity report = TestHelper.start(ElderTest.opened(records));
        // The report body fills in once the server answers, so the wait is for lv_report to gain
        // children.
        TestHelper.waitFor(10000, () -> ((android.view.ViewGroup) report.findViewById(R.id.lv_report)).getChildCount() > 0);
        return report;
    }

    /** "生成报告": the report popup. */
    static PopupWindow popup(ReportActivity report) throws Exception {
        report.findViewById(R.id.btn_create_report).performClick();
        // The app shows the popup itself rather than returning it, so this reads the latest popup
        // window from Robolectric's application shadow. That is whichever popup opened most
        // recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a day in the date picker that shows and confirms it. */
    static void pick(LocalDate day) {
        // This expects the most recent dialog to be the date picker; any other dialog throws a
        // ClassCastException.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero and LocalDate months from one, so November, which
        // LocalDate gives as 11, is passed as 10.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the app's date-set handling before returning. A following pick reads
        // whatever dialog that handling opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The export history of 刘振华's screening report (one export seeded), then the range picked. */
    static ExportHistoryActivity history(LocalDate from, LocalDate to) throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        ReportActivity report = report(records(list, list.findViewById(R.id.finish), "[刘振华]"));
        popup(report).getContentView().findViewById(R.id.tv_export_history_pdf).performClick();
        ExportHistoryActivity history = TestHelper.start(ElderTest.opened(report));
        RecyclerView exports = history.findViewById(R.id.recyview);
        // The waits here let the first load of the history settle before a range is chosen.
        TestHelper.waitFor(10000, () -> exports.getAdapter().getItemCount() > 1);
        // A condition that is never true turns waitFor into a plain 100 ms run of the main looper.
        TestHelper.waitFor(100, () -> false);
        history.findViewById(R.id.yc_select_time).performClick();
        // The start day is picked first and the end day second.
        pick(from);
        pick(to);
        return history;
    }

    /** Submits the screening assessment of the list's first elder (李建国), leaving the signing for later. */
    static void submitted(AssessmentListActivity list) throws Exception {
        // Only the first group is answered, so the submission goes through the reminder about
        // unanswered items.
        AssessmentActivityCGA2 a = SubmitTest.screening(list, "可独立进食");
        SubmitTest.submit(a);
        // After submitting, the app opens SignatureActivity. The test asserts that screen opened
        // and never signs.
        assertEquals(cn.mitevo.cgaapp.activity.SignatureActivity.class.getName(), ElderTest.opened(a).getComponent().getClassName());
    }

    @Test
    public void recordsListTheElderAssessmentsAndOnesOwnIsDeleted() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        submitted(list);
        // After the submission, the finished tab lists the submitted elder ahead of the one that
        // was already there.
        AssResultActivity records = records(list, list.findViewById(R.id.finish), "[李建国, 刘振华]");
        assertEquals(1, rows(records).getAdapter().getCount());
        // texts ends every visible text with a newline, so the row reads today's date, the report
        // button, the stored result summary, then the delete button.
        assertEquals(LocalDate.now() + "\n查看报告\n日常生活能力：无依赖，跌倒风险：跌倒风险低，营养：营养不良\n删除\n", texts(row(records)));

        TestHelper.findByText(row(records), "删除").performClick();
        assertEquals("确定删除此条评估记录？ 取消 确定", AssessmentTest.dialogText());
        // Toasts persist across the test, so resetting here makes the latest toast the delete
        // result.
        ShadowToast.reset();
        SubmitTest.press("确定");
        // The deletion round-trips through the server, and the list empties only after the server
        // answers.
        TestHelper.waitFor(10000, () -> rows(records).getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(records).getAdapter().getCount());
        // The stored evaluation loses its result, which shows the delete reached the server and
        // did not only change the list.
        assertNull(server.evaluation("E1005").get("result"));
    }

    @Test
    public void anotherAssessorsRecordOffersNoDelete() throws Exception {
        // This logs in as a different assessor, whose finished tab on the standard list is empty.
        // The record therefore comes from the cut tab.
        AssessmentListActivity list = PlanTest.standardList(TestHelper.home("zhangsan", "123456"));
        ElderTest.expect(list, list.findViewById(R.id.finish), "[]");
        AccurateAssResultActivity records = records(list, list.findViewById(R.id.cut), "[张桂兰]");
        assertTrue(texts(records.findViewById(R.id.tabs)).startsWith("评估记录\n整合记录"));
        assertTrue(texts(row(records)), texts(row(records)).contains("日常生活活动：轻度依赖"));

        // The latest dialog is kept so the test can show that the delete click opens no
        // confirmation.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        TestHelper.findByText(row(records), "删除").performClick();
        assertEquals("当前评估记录不是您本人评估，无法进行删除", ShadowToast.getTextOfLatestToast());
        // The same dialog object means no new dialog was shown; the server's result is also
        // untouched.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNotNull(server.evaluation("E1008").get("result"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportShowsTheStoredResultsTheAnswersReadOnlyAndSavesTheReportAsAPicture() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        // This runs the services the app started for three seconds, letting them work until the
        // isDownAll flag is set before the report opens.
        TestHelper.runStartedServices(3000);
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        ReportActivity report = report(records(list, list.findViewById(R.id.finish), "[刘振华]"));
        String shown = texts(report.findViewById(R.id.lv_report));
        // Only the start, a middle part and the end of the report are checked: the header, each
        // group's score and answers, each result, and the closing focus line.
        assertTrue(shown, shown.startsWith("刘振华\n男\n84\n日常生活能力\n得分：30分\n1.进食:  可独立进食\n2.洗澡:  洗澡过程中需他人帮助\n"));
        assertTrue(shown, shown.contains("3.起立-行走计时（TUGT）:  14\n4.是否因害怕跌倒而减少活动:  否\n评估结果:  \n跌倒风险高\n"));
        assertTrue(shown, shown.endsWith("评估结果:  \n有营养不良风险\n需重点关注：跌倒风险\n"));

        report.findViewById(R.id.tv_right).performClick();
        AssessmentActivityCGA2 answers = TestHelper.start(ElderTest.opened(report));
        frames(answers, 1000);
        // Every group shows answered over total as complete, because the answers come from the
        // stored evaluation.
        assertEquals("老年综合征筛查 日常生活能力 4/4 跌倒风险 4/4 营养 3/3", AssessmentTest.drawer(answers));
        assertTrue(((CheckBox) TestHelper.findByText(answers.findViewById(R.id.vp_fragment), "洗澡过程中需他人帮助")).isChecked());
        // The save button is hidden, which keeps the stored answers read-only.
        assertEquals(View.GONE, answers.findViewById(R.id.iv_save).getVisibility());

        PopupWindow popup = popup(report);
        String built = texts(popup.getContentView());
        assertTrue(built, built.startsWith("导出报告\n刘振华\n住院号：\nBGE1011\n日常生活能力\n得分：30分 : \n1.进食:  可独立进食\n"));
        assertTrue(built, built.endsWith("有营养不良风险\n导出PDF\n导出历史\n保存图片\n"));
        // External storage is marked mounted so the app sees storage as available when it saves
        // the picture.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowToast.reset();
        TestHelper.findByText(popup.getContentView(), "保存图片").performClick();
        assertEquals("图片保存至/Assessment/screenshot/", ShadowToast.getTextOfLatestToast());
        // The save reports itself with exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The file name is the elder's name, an underscore and digits, with an upper-case PNG
        // extension.
        assertTrue(java.util.Arrays.stream(new File(AppPaths.assessmentDir, "screenshot").list()).anyMatch(f -> f.matches("刘振华_\\d+\\.PNG")));
    }

    @Test
    public void submittedAssessmentsReportIsExportedAsAPdfThatIsShownAndListedInTheHistory() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        submitted(list);
        ReportActivity report = report(records(list, list.findViewById(R.id.finish), "[李建国, 刘振华]"));
        PopupWindow popup = popup(report);
        popup.getContentView().findViewById(R.id.tv_export_pdf).performClick();
        Intent shown = ElderTest.opened(report);
        assertEquals(PdfDetailActivity.class.getName(), shown.getComponent().getClassName());
        PdfDetailActivity pdf = TestHelper.start(shown);
        assertEquals("1/1", ((TextView) pdf.findViewById(R.id.tv_position)).getText().toString());
        assertTrue(texts(pdf.findViewById(R.id.pdfView)).startsWith("李建国\n1 pages"));
        // There are two exports: the one seeded at index 0 and the new one at index 1.
        assertEquals(2, server.exports.size());
        // pdfUrl is a full URL, and removing server.host() leaves the path that uploads is keyed
        // by. ISO-8859-1 maps each byte to one char, so the %PDF header is compared byte for byte.
        assertTrue(new String(server.uploads.get(server.exports.get(1).get("pdfUrl").toString().substring(server.host().length())), "ISO-8859-1").startsWith("%PDF"));

        popup.getContentView().findViewById(R.id.tv_export_history_pdf).performClick();
        ExportHistoryActivity history = TestHelper.start(ElderTest.opened(report));
        RecyclerView exports = history.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> exports.getAdapter().getItemCount() > 1);
        // The new export heads the history, dated today and credited to the logged-in user.
        assertTrue(texts(exports), texts(exports).startsWith("导出日期：" + LocalDate.now() + "\n导出人：张敏\n查看\n"));
    }

    @Test
    public void exportHistoryListsTheRangesExportsWhichOpenTheirPdf() throws Exception {
        ExportHistoryActivity history = history(LocalDate.of(2026, 11, 1), LocalDate.of(2026, 11, 30));
        RecyclerView exports = history.findViewById(R.id.recyview);
        // The range label joins the start and end days with a double dash.
        assertEquals("2026-11-01--2026-11-30", ((TextView) history.findViewById(R.id.tv_select_time)).getText().toString());
        // Only the seeded export falls in this month.
        assertTrue(texts(exports), texts(exports).startsWith("导出日期：2026-11-18\n导出人：李强\n查看\n"));
        TestHelper.findByText(exports, "查看").performClick();
        Intent opened = ElderTest.opened(history);
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The view button opens the export's pdfUrl in NewsDetailActivity, passed as the url
        // extra.
        assertEquals(server.exports.get(0).get("pdfUrl"), opened.getStringExtra("url"));
        assertTrue(server.uploads.containsKey(opened.getStringExtra("url").substring(server.host().length())));
    }

    @Test
    public void exportHistoryOfARangeWithoutExportsIsEmpty() throws Exception {
        ExportHistoryActivity history = history(LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 10));
        RecyclerView exports = history.findViewById(R.id.recyview);
        // An empty range is detected by no row offering 查看, waiting for the range's reload to
        // replace the first load.
        TestHelper.waitFor(10000, () -> TestHelper.findByText(exports, "查看") == null);
        assertNull(TestHelper.findByText(exports, "查看"));
    }

    @Test
    public void skinPressureSorePhotoIsUploadedAndShownInTheStoredAnswers() throws Exception {
        // This puts a picture on the device for the app's picker to return.
        ProfileTest.pictureOnDevice("sore.png");
        AssessmentListActivity list = ElderTest.list(TestHelper.home("zhangsan", "123456"), R.id.ll_special, R.id.ll_skin_assessment);
        AssessmentActivityCGA2 a = AssessmentTest.assess(list);
        frames(a, 1000);
        AssessmentTest.answer(a, "皮肤状况", "有", "2期", "无#1");
        // The photo slots are the first GridView inside the question pager.
        GridView grid = TestHelper.all(a.findViewById(R.id.vp_fragment), GridView.class, new java.util.ArrayList<>()).get(0);
        grid.getChildAt(0).findViewById(R.id.img_photo).performClick();
        ProfileTest.pickFirstPicture(a);
        shadowOf(a).clearNextStartedActivities(); // the picker's start, already handled
        frames(a, 300);
        SubmitTest.submit(a);
        assertEquals(cn.mitevo.cgaapp.activity.SignatureActivity.class.getName(), ElderTest.opened(a).getComponent().getClassName());
        // This walks the stored evaluation's detail down to inputContentMap's sore_pic list of
        // upload keys.
        List<?> pics = (List<?>) ((Map<?, ?>) ((Map<?, ?>) server.evaluation("E1013").get("detail")).get("inputContentMap")).get("sore_pic");
        String key = String.valueOf(pics.get(0));
        // The stored key has no leading slash while uploads is keyed by path, so one slash is
        // added. Exactly one picture must be stored.
        assertTrue(String.valueOf(pics), pics.size() == 1 && key.startsWith("image/assessment/sore_pic/") && server.uploads.containsKey("/" + key));

        ReportActivity report = report(records(list, list.findViewById(R.id.finish), "[刘振华, 王秀英]"));
        report.findViewById(R.id.tv_right).performClick();
        AssessmentActivityCGA2 answers = TestHelper.start(ElderTest.opened(report));
        frames(answers, 1000);
        AssessmentTest.answer(answers, "皮肤状况");
        GridView shown = TestHelper.all(answers.findViewById(R.id.vp_fragment), GridView.class, new java.util.ArrayList<>()).get(0);
        // The read-only answers rebuild the full picture URL as the host, a slash, and the stored
        // key.
        assertEquals(server.host() + "/" + key, shown.getAdapter().getItem(0));
        View photo = shown.getChildAt(0).findViewById(R.id.img_photo);
        // The picture loads asynchronously, so the test waits until the photo view reports one
        // loaded picture.
        TestHelper.waitFor(10000, () -> ProfileTest.loadedPictures(photo) == 1);
        assertEquals(1, ProfileTest.loadedPictures(photo));
    }
}
