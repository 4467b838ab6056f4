/*
 * Exercises the personal elder list (adding, editing, deleting and assessing its elders), the
 * result list and report of one elder, and the history of finished assessments, all against the
 * test server after a real login. personalList opens the list from the Mine tab and waits until it
 * shows either rows or its empty page; names and row read the rows through the list adapter, and
 * chooseType drives the assessment-type popup that both adding and assessing pass through. Most
 * tests take the intent a screen started with ElderTest.opened or shadowOf, start it with
 * TestHelper.start, and then compare the server's stored elders and evaluations with what was
 * entered.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.AssResultActivity;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.MyAssessmentActivity;
import cn.mitevo.cgaapp.activity.PersonalAssResultListActivity;
import cn.mitevo.cgaapp.activity.PersonalAssessmentActivity;
import cn.mitevo.cgaapp.activity.PersonalReportActivity;
import cn.mitevo.cgaapp.activity.SinglePersonalDataActivity2;
import cn.mitevo.cgaapp.bean.PersonalListData;
import cn.mitevo.cgaapp.fragment.MyAssessmentFragment;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal assessments (Mine → 个人评估) and my assessment history (Mine → 评估历史). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends ServerTest {
    /** Mine → the personal assessment row, after a real login. */
    static PersonalAssessmentActivity personalList(String user, String password) throws Exception {
        HomeActivity home = TestHelper.home(user, password);
        home.findViewById(R.id.rb_setting).performClick();
        // A one-second wait with a condition that never holds gives the tab switch time before
        // rl_my_cga is tapped.
        TestHelper.waitFor(1000, () -> false);
        home.findViewById(R.id.rl_my_cga).performClick();
        PersonalAssessmentActivity list = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // Either outcome ends the wait, so an account with no personal elders also gets its list
        // back.
        TestHelper.waitFor(10000, () -> list.findViewById(R.id.ll_empty_page).getVisibility() == View.VISIBLE || !names(list).isEmpty());
        return list;
    }

    static List<String> names(PersonalAssessmentActivity list) {
        ListView rows = list.findViewById(R.id.lv_my_assessment);
        List<String> names = new ArrayList<>();
        // Each adapter item is a PersonalEvaluateDataBean, and the names come back in adapter
        // order, which the tests compare as one string.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.add(((PersonalListData.DataBean.PersonalEvaluateDataBean) rows.getAdapter().getItem(i)).getName());
        return names;
    }

    static View row(PersonalAssessmentActivity list, int i) {
        ListView rows = list.findViewById(R.id.lv_my_assessment);
        // With no view to recycle, the adapter builds a fresh row, so the row can be read and
        // clicked without the ListView having laid it out.
        return rows.getAdapter().getView(i, null, rows);
    }

    /** Picks the type with the given name in the type popup that is showing and confirms it. */
    static void chooseType(String type) {
        // The popup is the latest one the application opened; its type list and confirm button are
        // looked up in its content view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView types = popup.findViewById(R.id.lv_assessment_type);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            // Every row whose view contains the text is clicked, with the position passed as both
            // position and id, before the popup is confirmed.
            if (TestHelper.findByText(types.getAdapter().getView(i, null, types), type) != null) types.performItemClick(null, i, i);
        }
        popup.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void personalEldersAreListedWithTheirLatestAssessment() throws Exception {
        PersonalAssessmentActivity list = personalList("zhangsan", "123456");
        // The server's two personal elders arrive in this order.
        assertEquals("[吴志强, 周凤英]", names(list).toString());
        String second = TestHelper.visibleTexts(row(list, 1), new StringBuilder()).toString();
        // The second row's visible texts begin with name and sex and include the date of its
        // latest assessment.
        assertTrue(second, second.startsWith("周凤英\n女\n") && second.contains("2026-10-20"));
        // The ability tag shows only on the second row; the first row keeps it hidden.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_ability).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_ability).getVisibility());
    }

    @Test
    public void newPersonalElderIsAddedByTypeAndIdNumberThroughTheForm() throws Exception {
        PersonalAssessmentActivity list = personalList("zhangsan", "123456");
        enterNewIdNumber(list, ElderTest.NEW_ID);
        Intent add = ElderTest.opened(list);
        // The form is opened as a new personal elder, marked by both the isGeRen and isAdd flags.
        assertTrue(add.getBooleanExtra("isGeRen", false) && add.getBooleanExtra("isAdd", false));
        SinglePersonalDataActivity2 form = TestHelper.start(add);
        // The form counts as loaded once its bottom bar is visible.
        TestHelper.waitFor(10000, () -> form.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        ElderTest.fillNewElder(form);
        form.findViewById(R.id.bt_confirm).performClick();
        SubmitTest.press("确定");
        TestHelper.waitFor(10000, form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals("周文华", server.elder(ElderTest.NEW_ID).get("name"));

        // A manual refresh reloads the list, and the new elder comes first, ahead of the two
        // already there.
        list.onRefresh();
        TestHelper.waitFor(10000, () -> names(list).size() == 3);
        assertEquals("[周文华, 吴志强, 周凤英]", names(list).toString());
    }

    @Test
    public void anIdNumberWithAnImpossibleBirthDateOffersTheSpecialCardChoice() throws Exception {
        // The id number is refused in the dialog itself: the tip shows the format error and the
        // cancel button is relabelled for a special card.
        Dialog id = enterNewIdNumber(personalList("zhangsan", "123456"), "110101199013011234");
        assertEquals("*老人身份证号格式不正确", ((TextView) id.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, id.findViewById(R.id.tv_tip).getVisibility());
        assertEquals("特殊证件", ((TextView) id.findViewById(R.id.btn_cancle)).getText().toString());
    }

    /** Adds a new screening elder from the list: types the id number in the dialog and confirms it. */
    static Dialog enterNewIdNumber(PersonalAssessmentActivity list, String idNumber) {
        // The create button opens the type popup, and the screening type leads to a dialog asking
        // for the id number.
        list.findViewById(R.id.iv_create_person).performClick();
        chooseType("筛查版评估");
        Dialog id = ShadowDialog.getLatestDialog();
        ((EditText) id.findViewById(R.id.et_other_content)).setText(idNumber);
        id.findViewById(R.id.btn_sure).performClick();
        return id;
    }

    @Test
    public void aTypeTheServerDoesNotAllowShowsItsMessage() throws Exception {
        PersonalAssessmentActivity list = personalList("lisi", "111111");
        // This account has no personal elders, so the list shows its empty page.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty_page).getVisibility());
        list.findViewById(R.id.iv_create_person).performClick();
        // The popup is captured before the type is chosen, so the test can check that it stays
        // open after the refusal.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ShadowToast.reset();
        chooseType("标准版评估");
        assertEquals("未开通标准版评估", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    @Test
    public void swipeMenuEditsAPersonalEldersDataAndDeletesTheElder() throws Exception {
        PersonalAssessmentActivity list = personalList("zhangsan", "123456");
        // The edit entry of the first row's swipe menu opens the form with the isGeRen flag.
        TestHelper.findByText(row(list, 0), "编辑资料").performClick();
        Intent edit = ElderTest.opened(list);
        assertTrue(edit.getBooleanExtra("isGeRen", false));
        SinglePersonalDataActivity2 form = TestHelper.start(edit);
        TestHelper.waitFor(10000, () -> form.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals("吴志强", ((EditText) ElderTest.field(form, "姓名")).getText().toString());
        ((EditText) ElderTest.field(form, "联系电话")).setText("13900000299");
        form.findViewById(R.id.bt_confirm).performClick();
        SubmitTest.press("确定");
        TestHelper.waitFor(10000, form::isFinishing);
        // The new phone number must reach the server's record for this elder.
        assertEquals("13900000299", server.elder("310115194907263011").get("mobilePhone"));

        TestHelper.findByText(row(list, 0), "删除").performClick();
        SubmitTest.press("确定");
        // After the delete is confirmed, the list shrinks to one elder.
        TestHelper.waitFor(10000, () -> names(list).size() == 1);
        assertEquals("[周凤英]", names(list).toString());
    }

    @Test
    public void personalElderIsAssessedWithThePersonalResultAndSubmission() throws Exception {
        PersonalAssessmentActivity list = personalList("zhangsan", "123456");
        // The cache sync has to finish before the assessment is opened.
        TestHelper.runStartedServices(3000);
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        row(list, 0).findViewById(R.id.ll_assessment).performClick();
        chooseType("筛查版评估");
        Intent started = ElderTest.opened(list);
        // The screening type is passed as cgaType 0, together with the elder's evaluation id.
        assertEquals(0, started.getIntExtra("cgaType", -1));
        assertEquals("P2002", started.getStringExtra("evaluateId"));
        AssessmentActivityCGA2 a = TestHelper.start(started);
        AssessmentTest.frames(a, 1000);
        AssessmentTest.answer(a, "日常生活能力", "可独立进食", "准备好洗澡水后可独立完成", "可独立完成", "可独立行走");
        // The real-time result shows the elder's name, a score of 40 and the matching level for
        // the four answers given.
        String report = SubmitTest.realTimeResult(a);
        assertTrue(report, report.contains("吴志强") && report.contains("得分：40分") && report.contains("无依赖"));

        ShadowToast.reset();
        SubmitTest.submit(a);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The newest stored evaluation must carry the same id and the same score as the real-time
        // result.
        Map<String, Object> stored = server.evaluations.get(server.evaluations.size() - 1);
        assertEquals("P2002", stored.get("personal"));
        assertTrue(String.valueOf(stored.get("result")).contains("得分：40分"));
    }

    @Test
    public void personalResultsListTheAssessmentsByTypeAndOpenTheReport() throws Exception {
        PersonalAssessmentActivity list = personalList("zhangsan", "123456");
        row(list, 1).findViewById(R.id.ll_result).performClick();
        PersonalAssResultListActivity results = TestHelper.start(ElderTest.opened(list));
        ExpandableListView groups = results.findViewById(R.id.expanded_listview);
        TestHelper.waitFor(10000, () -> groups.getExpandableListAdapter().getGroupCount() > 0);
        // Groups are assessment types; the first is the screening type.
        assertEquals("筛查版评估", groups.getExpandableListAdapter().getGroup(0));
        groups.expandGroup(0);
        View child = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        // Each child line joins the assessment date with the points that need attention.
        assertEquals("2026-10-20评估    需重点关注：跌倒风险", ((TextView) child.findViewById(R.id.tv_child)).getText().toString());
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child,
        // so the click opens that child's report.
        groups.performItemClick(child, 1, 0);
        Intent open = ElderTest.opened(results);
        // The report is opened by its record number.
        assertEquals("R3001", open.getStringExtra("recordNo"));
        PersonalReportActivity report = TestHelper.start(open);
        TestHelper.waitFor(10000, () -> ((ViewGroup) report.findViewById(R.id.lv_report)).getChildCount() > 0);
        String texts = TestHelper.visibleTexts(report.findViewById(R.id.lv_report), new StringBuilder()).toString();
        // The report must show the elder's name, the daily living score of 30 and its dependency
        // level.
        assertTrue(texts, texts.contains("周凤英") && texts.contains("日常生活能力\n得分：30分") && texts.contains("轻度依赖"));
    }

    @Test
    public void myHistoryListsTheFinishedAssessmentsWithTheirAnswersResultsAndElder() throws Exception {
        HomeActivity home = ProfileTest.mine();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        home.findViewById(R.id.rl_my_assessment).performClick();
        MyAssessmentActivity history = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // The first fragment of the history screen holds the screening type, evaluateType 0.
        MyAssessmentFragment screening = (MyAssessmentFragment) history.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, screening.evaluateType);
        TestHelper.waitFor(10000, () -> screening.contentList.size() == 2);
        assertEquals("刘振华", screening.contentList.get(0).getName());
        assertEquals("周凤英", screening.contentList.get(1).getName());
        EditText search = history.findViewById(R.id.et_search_content);
        search.setText("周");
        // The search action filters the history by the typed text, here leaving one of the two
        // entries.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHelper.waitFor(10000, () -> screening.contentList.size() == 1);
        assertEquals("周凤英", screening.contentList.get(0).getName());

        TestHelper.runStartedServices(3000);
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        ListView rows = screening.getView().findViewById(R.id.recyview);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.ll_assessment).performClick();
        AssessmentActivityCGA2 answers = TestHelper.start(ElderTest.opened(history));
        AssessmentTest.frames(answers, 1000);
        // A finished assessment opens read-only: the submit button is hidden and the stored answer
        // is shown checked.
        assertEquals(View.GONE, answers.findViewById(R.id.iv_submit).getVisibility());
        assertTrue(((CheckBox) TestHelper.findByText(answers.findViewById(R.id.vp_fragment), "需部分帮助（如切碎、夹菜）")).isChecked());

        row.findViewById(R.id.ll_result).performClick();
        Intent result = ElderTest.opened(history);
        assertEquals(AssResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("R3001", result.getStringExtra("evaluateId"));
        // The result button opens the result screen with the record number as evaluateId and the
        // screening type as cgaType 0.
        assertEquals(0, result.getIntExtra("cgaType", -1));

        row.findViewById(R.id.ll_info).performClick();
        Intent elder = ElderTest.opened(history);
        assertEquals(SinglePersonalDataActivity2.class.getName(), elder.getComponent().getClassName());
        // The info button opens the elder form with the elder's stored data passed as JSON.
        assertTrue(elder.getStringExtra("oldPersonInfoJson").contains("周凤英"));
    }
}
