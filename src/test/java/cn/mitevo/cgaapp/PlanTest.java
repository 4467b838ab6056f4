/*
 * Robolectric tests for the standard module's care-plan, integrated-report and consultation
 * screens, run against the server object inherited from ServerTest. Helpers seed data by posting
 * JSON to that server the way other screens would (post, standard, savePlan). They then build
 * intents carrying the extras the app's own screens pass, and start the activities through
 * TestHelper. Each test logs in through TestHelper.home before any other step, then clicks through
 * views and waits for asynchronous work with TestHelper.waitFor. Assertions check the rendered
 * text gathered by texts and what the server stored, read through server.evaluation and
 * server.reports.
 */
package cn.mitevo.cgaapp;

import static cn.mitevo.cgaapp.TestHelper.all;
import static cn.mitevo.cgaapp.AssessmentTest.answer;
import static cn.mitevo.cgaapp.AssessmentTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.mitevo.cgaapp.activity.AccurateAssResultActivity;
import cn.mitevo.cgaapp.activity.ApplyConsultationActivity;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.CheckPlanReportActivity;
import cn.mitevo.cgaapp.activity.ConsultationReportActivity;
import cn.mitevo.cgaapp.activity.GuideHelpActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.IntegrationReportActivity;
import cn.mitevo.cgaapp.activity.MultiDiagnoseActivity;
import cn.mitevo.cgaapp.activity.ReportActivity;
import cn.mitevo.cgaapp.activity.MultiDiagnoseActivity2;
import cn.mitevo.cgaapp.activity.PdfDetailActivity;
import cn.mitevo.cgaapp.activity.PreventionHistoryActivity;
import cn.mitevo.cgaapp.activity.TogetherRecordActivity;
import cn.mitevo.cgaapp.bean.ReportConsultationBean;
import cn.mitevo.cgaapp.bean.SpecialReport;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Care plans and integrated reports of the standard module: the plan, viewing it, integrating records, the integration records, consultations. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends ServerTest {
    /**
     * One Gson instance serves two jobs: it turns request maps into JSON bodies, and it turns
     * server replies and maps back into maps or the app's bean classes.
     */
    final Gson gson = new Gson();

    /**
     * Builds a mutable, insertion-ordered map from alternating key and value arguments, so
     * map("a", 1, "b", 2) gives {a=1, b=2}. Keys at even positions must be Strings. An odd
     * argument count fails on keyValues[i + 1], and a repeated key keeps only its last value.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** Posts to the stand-in server what another screen of the app posts (seeding what it made). */
    String post(String path, Map<String, Object> body) throws Exception {
        // Adds operaterId to the caller's map in place, so every body sent carries it. The map
        // must be mutable, which is true of those made by map.
        body.put("operaterId", 1);
        // A fresh OkHttpClient makes a blocking call that posts the JSON to apiBaseUrl plus path,
        // and the raw response body comes back as a String for the caller to parse.
        return new OkHttpClient().newCall(new Request.Builder().url(server.apiBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(body))).build()).execute().body().string();
    }

    /** A standard assessment of 赵德明 (high blood pressure, diabetes) submitted with these options: E1018, then a new one each time. */
    String standard(String items) throws Exception {
        // Opens a new special assessment for a fixed elder and reads the new evaluateId from the
        // "data" object of the reply.
        Map<?, ?> opened = gson.fromJson(post("/aged/addOldPersonSpecial", map("assessmentType", "special", "oldPerson", map("idcard", "310109194706301117", "name", "赵德明"))), Map.class);
        String id = (String) ((Map<?, ?>) opened.get("data")).get("evaluateId");
        // Saves the given comma-separated item codes together with fixed height, weight and two
        // diagnoses, so each assessment made here starts from the same base record.
        post("/cgaApp/saveSpecial", map("evaluateId", id, "type", "special", "commonEvaluateDetail", map("items", items),
                "oldPerson", map("height", "170", "weight", "65", "diagnoses", "高血压,糖尿病")));
        return id;
    }

    /** The report data of the assessment as far as plans go (what ReportActivity passes on as "data"). */
    SpecialReport.DataBean reportData(String id) {
        // A JSON round trip converts whatever server.planData returns into the
        // SpecialReport.DataBean type that the plan screens read from the "data" extra.
        return gson.fromJson(gson.toJson(server.planData(id)), SpecialReport.DataBean.class);
    }

    /** MultiDiagnoseActivity as ReportActivity's plan button starts it; the one-time guide over the first disease switch is read and closed. */
    MultiDiagnoseActivity planForm(String id) throws Exception {
        // Both recordNo and evaluateId carry the same id, because no separate record number exists
        // for an assessment seeded this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiDiagnoseActivity.class);
        intent.putExtra("data", reportData(id));
        intent.putExtra("recordNo", id);
        intent.putExtra("evaluateId", id);
        intent.putExtra("cgaType", 1);
        // The guide has to be dismissed before the test touches the form, because the form's
        // controls are tested only after it closes.
        MultiDiagnoseActivity form = TestHelper.start(intent);
        closeGuide(form);
        return form;
    }

    static void closeGuide(Activity a) throws Exception {
        // The condition is never met, so this waits the full 300 ms before looking for the guide.
        TestHelper.waitFor(300, () -> false);
        // The lookup runs over the whole decor view rather than the content view, so an overlay
        // added to the window is found as well.
        View know = a.getWindow().getDecorView().findViewById(R.id.tv_know);
        assertNotNull("guide shown", know);
        know.performClick();
        // After the click, the guide's button must no longer be in the window, which proves the
        // guide closed rather than only hid its button.
        assertNull(a.getWindow().getDecorView().findViewById(R.id.tv_know));
    }

    static String texts(View v) {
        return TestHelper.texts(v);
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The switch on the disease row with this name. */
    static View diseaseSwitch(Activity a, String disease) {
        // Finds the label with the disease name inside the disease container, steps up to its
        // parent row, and takes that row's iv_switch. This relies on the label being a direct
        // child of the row.
        return ((View) TestHelper.findByText(a.findViewById(R.id.ll_disease_container), disease).getParent()).findViewById(R.id.iv_switch);
    }

    static void typeInto(Activity a, String hint, String text) {
        // Sets the text of every EditText under ll_container whose hint equals the given hint, so
        // two fields with the same hint both get it. String.valueOf turns a missing hint into
        // "null", which keeps hintless fields from matching.
        for (EditText e : all(a.findViewById(R.id.ll_container), EditText.class, new ArrayList<>())) if (hint.equals(String.valueOf(e.getHint()))) e.setText(text);
    }

    /** The standard module's list of elders: Home → 老年综合评估 → 标准版. */
    static AssessmentListActivity standardList(HomeActivity home) throws Exception {
        // Opens the list by tapping ll_cga on the home screen and then ll_accurate.
        return ElderTest.list(home, R.id.ll_cga, R.id.ll_accurate);
    }

    @Test
    public void standardAssessmentGetsItsPlanFromTheReportsPlanButton() throws Exception {
        AssessmentListActivity list = standardList(TestHelper.home("zhangsan", "123456"));
        AssessmentActivityCGA2 a = AssessmentTest.assess(list);
        frames(a, 1000);
        // The first two inputs of the basic-info page are filled as height and weight, in the
        // layout's order.
        List<EditText> inputs = all(a.findViewById(R.id.ll_content2), EditText.class, new ArrayList<>());
        inputs.get(0).setText("170");
        inputs.get(1).setText("65");
        TestHelper.findByText(a.findViewById(R.id.ll_content2), "高血压").performClick();
        TestHelper.findByText(a.findViewById(R.id.ll_content2), "糖尿病").performClick();
        // Confirming the basic info leads on to the assessment questions, which frames then lets
        // render.
        a.findViewById(R.id.bt_confirm2).performClick();
        frames(a, 1000);
        answer(a, "日常生活活动", "可独立进食", "需极大帮助", "可独立完成#1", "可独立上下楼梯");
        answer(a, "跌倒", "2次及以上");
        answer(a, "社会支持", "独居", "无人照护", "入不敷出");
        // Clearing earlier toasts makes sure the toast checked next comes from the submit.
        ShadowToast.reset();
        SubmitTest.submit(a);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(cn.mitevo.cgaapp.activity.SignatureActivity.class.getName(), ElderTest.opened(a).getComponent().getClassName());

        // The report is opened from the finished tab of the same list, where the new assessment is
        // now listed.
        ReportActivity report = ReportTest.report(ReportTest.records(list, list.findViewById(R.id.finish), "[赵德明]"));
        // btn_3 is the report's plan button. It must be visible for a standard assessment before
        // it is clicked.
        assertEquals(View.VISIBLE, report.findViewById(R.id.btn_3).getVisibility());
        report.findViewById(R.id.btn_3).performClick();
        MultiDiagnoseActivity form = TestHelper.start(ElderTest.opened(report));
        closeGuide(form);
        // Texts are joined with line breaks, so each contains() checks that these labels appear
        // one after another in the form's layout.
        assertTrue(texts(form), texts(form).contains("高血压\n每日早晚各测血压一次") && texts(form).contains("糖尿病")
                && texts(form).contains("功能维护\n日常生活能力训练\n居家环境适老化改造\n老年综合征干预\n跌倒\n防跌倒宣教"));
        // Switching the second disease off is what makes the stored disease map hold false for it.
        diseaseSwitch(form, "糖尿病").performClick();
        TestHelper.findByText(form.findViewById(R.id.ll_container), "居家环境适老化改造").performClick();
        typeInto(form, "防治目标", "血压稳定，半年内不跌倒");
        typeInto(form, "防治计划", "每周两次平衡训练");
        // tv_right opens the help screen, and the test checks that its three guide entries are
        // listed.
        form.findViewById(R.id.tv_right).performClick();
        GuideHelpActivity help = TestHelper.start(ElderTest.opened(form));
        assertTrue(texts(help), texts(help).contains("评估指南\n防治指南\n评估理论"));

        ShadowToast.reset();
        // A short pause before the commit so the button's click listener accepts the click, as
        // ProfileTest.click also does.
        TestHelper.waitFor(100, () -> false);
        form.findViewById(R.id.bt_commit).performClick();
        Intent result = ElderTest.opened(form);
        assertEquals(AccurateAssResultActivity.class.getName(), result.getComponent().getClassName());
        // The plan is saved against the assessment made through the screens above, which the
        // server numbered E1018.
        assertEquals("E1018", result.getStringExtra("evaluateId"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The submitted plan is stored on the evaluation under "consult". Its codes reflect the
        // preset suggestions after the one extra measure was clicked.
        Map<?, ?> plan = (Map<?, ?>) server.evaluation("E1018").get("consult");
        assertEquals(map("高血压", true, "糖尿病", false), plan.get("disease"));
        assertEquals(Arrays.asList("P0101", "P0501", "P0502", "P1201", "P1202"), plan.get("checkBoxCode"));
        assertEquals("每周两次平衡训练", plan.get("controlPlan"));
        assertEquals("张敏", plan.get("sign"));
    }

    @Test
    public void planWithNothingTickedIsRefusedAndTheFormStays() throws Exception {
        TestHelper.home("zhangsan", "123456");
        String id = standard("2102,2309,2703");
        MultiDiagnoseActivity form = planForm(id);
        // Each click toggles a box, so every ticked suggestion ends up unticked, leaving the plan
        // with no measure.
        for (CheckBox box : all(form.findViewById(R.id.ll_container), CheckBox.class, new ArrayList<>())) box.performClick();
        ShadowToast.reset();
        TestHelper.waitFor(100, () -> false);
        form.findViewById(R.id.bt_commit).performClick();
        // Waits up to 10 s for the refusal toast, since the check may run after the click returns.
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("请至少勾选一项防治措施", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A refused plan must leave nothing stored on the evaluation.
        assertNull(server.evaluation(id).get("consult"));
    }

    /** Saves a plan of the assessment as MultiDiagnoseActivity sends it. */
    void savePlan(String id) throws Exception {
        // Seeds a plan shaped the way MultiDiagnoseActivity submits it: one disease on and one
        // off, two measure codes, a goal and a plan text.
        post("/evaluate/saveConsult", map("evaluateId", id, "recordNo", id, "consult", map("disease", map("高血压", true, "糖尿病", false),
                "checkBoxCode", Arrays.asList("P0101", "P0501"), "controlGoal", "血压稳定", "controlPlan", "每周两次平衡训练")));
    }

    /**
     * Native graphics mode lets views really draw, which the picture saved at the end of this test
     * depends on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void savedPlanIsViewedFromTheReportAndSavedAsAPicture() throws Exception {
        TestHelper.home("zhangsan", "123456");
        String id = standard("2102,2309,2703");
        savePlan(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPlanReportActivity.class);
        intent.putExtra("data", reportData(id));
        CheckPlanReportActivity view = TestHelper.start(intent);
        String shown = texts(view);
        // The saved plan must show the disease marked true as the main diagnosis and the other as
        // the secondary one.
        assertTrue(shown, shown.contains("赵德明") && shown.contains("疾病诊断\n主要诊断\n高血压\n每日早晚各测血压一次") && shown.contains("次要诊断\n糖尿病"));
        assertTrue(shown, shown.contains("功能维护\n日常生活能力训练\n老年综合征干预\n防跌倒宣教\n防治目标\n血压稳定\n防治计划\n每周两次平衡训练"));
        // Only the saved codes are shown, so a measure that was not saved must not appear.
        assertFalse(shown, shown.contains("照护者培训"));

        // Mounted external storage is required for the screenshot to be written to the assessment
        // directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        view.findViewById(R.id.btn_create_plan_report).performClick();
        // The plan picture is shown in a popup first, and closing that popup is what saves it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()).contains("防跌倒宣教"));
        ShadowToast.reset();
        popup.getContentView().findViewById(R.id.tv_close).performClick();
        assertEquals("图片保存至/Assessment/screenshot/", ShadowToast.getTextOfLatestToast());
        String[] saved = new File(cn.mitevo.cgaapp.base.AppPaths.assessmentDir, "screenshot").list();
        // Exactly one file must be written, and its name starts with the elder's name followed by
        // an underscore.
        assertTrue(Arrays.toString(saved), saved.length == 1 && saved[0].startsWith("赵德明_"));
    }

    /** IntegrationReportActivity as AccurateAssResultActivity's "整合报告" starts it, every section ticked with the title's select-all box. */
    IntegrationReportActivity integration(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationReportActivity.class);
        intent.putExtra("evaluateId", id);
        IntegrationReportActivity report = TestHelper.start(intent);
        // Waits up to 10 s until the section list has at least one child, meaning the sections
        // have loaded.
        TestHelper.waitFor(10000, () -> ((ViewGroup) report.findViewById(R.id.lv_report)).getChildCount() > 0);
        // The select-all box in the title ticks every section, so tests untick only what they want
        // left out.
        report.getSelectCheckBox().performClick();
        return report;
    }

    /** The card of the section with this name. */
    static View card(Activity a, String name) {
        // The card is the grandparent of the section's title text, so a layout change there would
        // break this lookup.
        return (View) TestHelper.findByText(a.findViewById(R.id.lv_report), name).getParent().getParent();
    }

    /** Previews the integration and confirms it; returns the preview's texts. */
    static String previewAndConfirm(IntegrationReportActivity report) throws Exception {
        TestHelper.waitFor(100, () -> false);
        // Clicking the integration button loads a preview that shows in a popup, which is awaited
        // next.
        report.findViewById(R.id.btn_integration_report).performClick();
        TestHelper.waitFor(10000, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String preview = texts(popup.getContentView());
        // Confirming the preview stores the report and returns to the results screen, which the
        // asserts below check.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent back = ElderTest.opened(report);
        assertEquals(AccurateAssResultActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("integration", back.getStringExtra("backFrom"));
        return preview;
    }

    @Test
    public void integratedReportTakesOneRecordPerSection() throws Exception {
        TestHelper.home("zhangsan", "123456");
        // Two assessments of the same elder with different answers. The later one is opened, so by
        // default every section comes from it.
        String first = standard("2102,2106,2111,2115,2309,2703"), second = standard("2104,2108,2113,2117,2307,2702");
        IntegrationReportActivity report = integration(second);
        String shown = texts(report);
        // A section that has no record of its own shows an empty-state label instead of data.
        assertTrue(shown, shown.contains("赵德明") && shown.contains("基本信息\n张敏(") && shown.contains("功能评估") && shown.contains("平衡与步态\n暂无评估"));
        card(report, "功能评估").findViewById(R.id.card_view).performClick();
        View adl = (View) TestHelper.findByText(card(report, "功能评估"), "日常生活活动").getParent();
        ((ViewGroup) adl).getChildAt(1).performClick();
        TestHelper.waitFor(300, () -> false);
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.recyview);
        // A RecyclerView in a dialog is not laid out by the test, so it is measured and laid out
        // by hand to create its rows.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 1000);
        // Picking the row at index 1 switches this item to the earlier assessment, as the stored
        // codeMap then shows.
        records.getChildAt(1).findViewById(R.id.tv_name).performClick();

        String preview = previewAndConfirm(report);
        assertTrue(preview, preview.contains("基本信息\n姓名 : \n赵德明") && preview.contains("健康信息\n身高（cm） : \n170"));
        // The preview mixes sources: the activity score comes from the first assessment and the
        // fall score from the second.
        assertTrue(preview, preview.contains("日常生活活动（得分：45分）") && preview.contains("无依赖") && preview.contains("跌倒（得分：0分）"));
        Map<String, Object> stored = server.reports.get(0);
        assertEquals(first, ((Map<?, ?>) stored.get("codeMap")).get("日常生活活动"));
        assertEquals(second, ((Map<?, ?>) stored.get("codeMap")).get("跌倒"));
        // The base info always comes from the assessment the screen was opened with.
        assertEquals(second, ((Map<?, ?>) stored.get("codeMap")).get("base"));
    }

    @Test
    public void sectionLeftUnpickedIsLeftOutOfTheIntegratedReport() throws Exception {
        TestHelper.home("zhangsan", "123456");
        String id = standard("2102,2309,2703");
        IntegrationReportActivity report = integration(id);
        // Unticking the social card's own box drops that section even though select-all had ticked
        // it.
        card(report, "社会评估").findViewById(R.id.cb_item).performClick();
        String preview = previewAndConfirm(report);
        assertTrue(preview, preview.contains("功能评估") && preview.contains("综合征评估"));
        assertFalse(preview, preview.contains("社会"));
        List<String> names = new ArrayList<>();
        for (Object s : (List<?>) server.reports.get(0).get("sections")) names.add(String.valueOf(((Map<?, ?>) s).get("name")));
        // Stored sections keep their display order, with the unticked social section removed.
        assertEquals("[基本信息, 健康信息, 功能评估, 综合征评估]", names.toString());
    }

    @Test
    public void integrationRecordLeadsToItsJointPlanAndItsPdfs() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        String id = standard("2102,2309,2703");
        savePlan(id);
        // Seeds an integration record whose base info, health info and three items all point at
        // the one assessment.
        post("/cgaApp/exportFinishingReport", map("evaluateId", id, "codeMap", map("base", id, "health", id, "日常生活活动", id, "跌倒", id, "社会支持", id)));
        AssessmentListActivity list = standardList(home);
        ElderTest.expect(list, list.findViewById(R.id.finish), "[赵德明]");
        ElderTest.row(list, 0).findViewById(R.id.ll_result).performClick();
        AccurateAssResultActivity results = TestHelper.start(ElderTest.opened(list));
        ((View) TestHelper.findByText(results.findViewById(R.id.tabs), "整合记录").getParent()).performClick();
        // Fragment index 1 is the integration-records tab opened just above.
        RecyclerView rows = results.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyview);
        // The row lists its included section names joined with "、", and the wait ends once the
        // full list is shown.
        TestHelper.waitFor(10000, () -> TestHelper.findByText(rows, "基本信息、健康信息、功能评估、综合征评估、社会评估") != null);
        rows.getChildAt(0).findViewById(R.id.tv_check_report).performClick();
        Intent recordIntent = ElderTest.opened(results);
        TogetherRecordActivity record = TestHelper.start(recordIntent);
        // the layout already says 填写计划, so wait for the report itself
        TestHelper.waitFor(10000, () -> texts(record).contains("日常生活活动（得分：10分）"));
        // The record's score differs from the plan-screen tests because these answers are read
        // back from the integration record.
        assertTrue(texts(record), texts(record).contains("日常生活活动（得分：10分）"));

        // btn_1 starts with the fill-plan label and opens the joint plan form.
        record.findViewById(R.id.btn_1).performClick();
        MultiDiagnoseActivity2 joint = TestHelper.start(ElderTest.opened(record));
        closeGuide(joint);
        joint.findViewById(R.id.tv_right).performClick();
        // The history entry is reached through a popup that the help button opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_history_help).performClick();
        PreventionHistoryActivity history = TestHelper.start(ElderTest.opened(joint));
        TestHelper.waitFor(10000, () -> history.findViewById(R.id.card_view) != null);
        history.findViewById(R.id.card_view).performClick();
        // The history shows the plan saved earlier by savePlan.
        assertTrue(texts(history), texts(history).contains("主要诊断\n高血压") && texts(history).contains("次要诊断\n糖尿病") && texts(history).contains("防跌倒宣教"));
        // Each click toggles a measure, so together these change which codes the joint plan
        // submits.
        for (String measure : new String[]{"日常生活能力训练", "居家环境适老化改造", "防跌倒宣教"}) TestHelper.findByText(joint.findViewById(R.id.ll_container), measure).performClick();
        typeInto(joint, "防治目标", "家人共同照护");
        TestHelper.waitFor(100, () -> false);
        joint.findViewById(R.id.bt_commit).performClick();
        Intent back = ElderTest.opened(joint);
        // The returning intent marks that it comes from an integration plan.
        assertEquals(back.toString(), "true", back.getStringExtra("locationintegrate"));
        // The joint plan is stored on the integration report, not on the evaluation.
        Map<?, ?> plan = (Map<?, ?>) server.reports.get(0).get("consult");
        assertEquals(Arrays.asList("P0502", "P1201", "P1202"), plan.get("checkBoxCode"));

        TogetherRecordActivity again = TestHelper.start(recordIntent);
        // Reopening the same record waits until btn_1's label changes to the view-plan text, which
        // happens once a plan exists.
        TestHelper.waitFor(10000, () -> "查看计划".equals(((android.widget.Button) again.findViewById(R.id.btn_1)).getText().toString()));
        again.findViewById(R.id.btn_1).performClick();
        CheckPlanReportActivity check = TestHelper.start(ElderTest.opened(again));
        assertTrue(texts(check), texts(check).contains("家人共同照护"));
        // btn_2 and btn_3 each download a PDF and open it in PdfDetailActivity. The short pause
        // lets each click pass the button's debounce.
        for (int button : new int[]{R.id.btn_2, R.id.btn_3}) {
            TestHelper.waitFor(100, () -> false);
            again.findViewById(button).performClick();
            Intent pdf = ElderTest.opened(again);
            assertNotNull(pdf.toString(), pdf.getComponent());
            assertEquals(PdfDetailActivity.class.getName(), pdf.getComponent().getClassName());
            // ISO-8859-1 maps each byte to one char, so the check reads the file's first four
            // bytes as the PDF signature.
            assertTrue(new String(Files.readAllBytes(new File(pdf.getStringExtra("DOCUMENT_FILE")).toPath()), "ISO-8859-1").startsWith("%PDF"));
        }
        // The field name is spelled as the server stores it.
        assertTrue(String.valueOf(server.reports.get(0).get("dcoctorFile")).contains("/report/R1-doctor.pdf"));
    }

    @Test
    public void consultationScreensShowTheItemsAppliedFor() throws Exception {
        TestHelper.home("zhangsan", "123456");
        String id = standard("2102,2309,2703");
        // Applies for a consultation on two items only, and the reply is parsed into the bean that
        // ApplyConsultationActivity expects.
        ReportConsultationBean applied = gson.fromJson(post("/consultation/appApplyConsultation",
                map("evaluateId", id, "recordNo", id, "codes", Arrays.asList("日常生活活动", "跌倒"))), ReportConsultationBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyConsultationActivity.class);
        intent.putExtra("consultationBean", applied);
        intent.putExtra("headBaseInfo", reportData(id).getHeadBaseInfo());
        ApplyConsultationActivity apply = TestHelper.start(intent);
        assertTrue(texts(apply), texts(apply).contains("赵德明") && texts(apply).contains("日常生活活动") && texts(apply).contains("跌倒"));
        // An item that was not applied for must not appear on the application screen.
        assertFalse(texts(apply), texts(apply).contains("社会支持"));

        intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationReportActivity.class);
        intent.putExtra("evaluateId", id);
        intent.putExtra("recordNo", id);
        ConsultationReportActivity report = TestHelper.start(intent);
        // Waits up to 10 s for the report to load, shown by its expert-opinion heading.
        TestHelper.waitFor(10000, () -> texts(report).contains("专家意见"));
        assertTrue(texts(report), texts(report).contains("姓名:\n赵德明") && texts(report).contains("申请人:\n张敏") && texts(report).contains("跌倒:\n得分：2分"));
    }
}
