/*
 * Drives the elder screens end to end under Robolectric. Each test logs in through
 * TestHelper.home, goes from home tiles into a module's AssessmentListActivity, then clicks views
 * and checks started intents, toasts, dialogs and the records in server. The static helpers build
 * on one another: list and screeningList reach the list, names and row read its adapter, and
 * expect clicks and waits for a list of names. enterNumber and opened drive the add-by-ID dialog,
 * while field and fillNewElder fill SinglePersonalDataActivity2. Tests that add to server.elders
 * do so before screeningList, so the first load already sees the new elders.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.CgaActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.SinglePersonalDataActivity2;
import cn.mitevo.cgaapp.activity.SpecialActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.CgaList;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The elders: the assessment type screens, the elder list, adding an elder by ID number, the elder's data form. */
@RunWith(RobolectricTestRunner.class)
public class ElderTest extends ServerTest {
    /**
     * An ID number that the tests expect to match no elder yet. Entering it opens an empty form
     * with isAdd set, and after saving it is looked up with server.elder.
     */
    static final String NEW_ID = "310101195001015552";

    /** Home → the tile → the module's entry on the screen it opens: that module's list of elders, once it shows some. */
    static AssessmentListActivity list(HomeActivity home, int tile, int module) throws Exception {
        home.findViewById(tile).performClick();
        Activity modules = TestHelper.start(shadowOf(home).getNextStartedActivity());
        modules.findViewById(module).performClick();
        // The location and phone permissions are granted before the list activity is built from
        // its intent, so the activity starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        AssessmentListActivity list = TestHelper.start(shadowOf(modules).getNextStartedActivity());
        // Returning only after the adapter has rows means callers get the first page rather than a
        // list still loading. If no rows come within 10 s, the list is returned as it is.
        TestHelper.waitFor(10000, () -> !names(list).isEmpty());
        return list;
    }

    /** Home → the comprehensive tile → screening: the screening list after a real login. */
    static AssessmentListActivity screeningList() throws Exception {
        return list(TestHelper.home("zhangsan", "123456"), R.id.ll_cga, R.id.ll_screening);
    }

    static List<String> names(AssessmentListActivity list) {
        ListView rows = list.findViewById(R.id.recyview);
        List<String> names = new ArrayList<>();
        // Each adapter item is cast to CgaList.DataBean.ContentBean, so this works only while the
        // adapter holds those beans. The adapter's order is kept, and tests compare it as the
        // list's toString, for example "[A, B]".
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.add(((CgaList.DataBean.ContentBean) rows.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Clicks v and waits until the list shows the expected names. */
    static void expect(AssessmentListActivity list, View v, String expected) throws InterruptedException {
        // A waitFor whose condition is always false just waits out its 100 ms, so work from the
        // previous step can finish before the click.
        TestHelper.waitFor(100, () -> false);
        // A null view skips the click, for a change already made, such as a search sent from the
        // keyboard.
        if (v != null) v.performClick();
        TestHelper.waitFor(10000, () -> names(list).toString().equals(expected));
        // The assertion is repeated after the wait because waitFor returns on timeout, so a
        // timeout fails here with the expected and actual names.
        assertEquals(expected, names(list).toString());
    }

    static View row(AssessmentListActivity list, int i) {
        ListView rows = list.findViewById(R.id.recyview);
        // getView with a null convertView builds a fresh row for item i from the adapter rather
        // than returning the row inside the ListView. The tests then click views on that fresh
        // row.
        return rows.getAdapter().getView(i, null, rows);
    }

    /**
     * Covers two routes. The special tile's cognitive entry starts the list with cgaType 4 and
     * sets BaseApplication.serverAddress. For user lisi, the comprehensive tile's accurate entry
     * starts nothing and shows a toast with a title instead.
     */
    @Test
    public void typeScreensOpenTheListOfTheChosenModuleOrToastTheFlagsTitle() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.ll_special).performClick();
        SpecialActivity special = TestHelper.start(shadowOf(home).getNextStartedActivity());
        special.findViewById(R.id.ll_cognitive_assessment).performClick();
        Intent list = shadowOf(special).getNextStartedActivity();
        assertEquals(AssessmentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("cgaType", -1));
        assertEquals("cognitive", BaseApplication.serverAddress);

        home = TestHelper.home("lisi", "111111");
        home.findViewById(R.id.ll_cga).performClick();
        CgaActivity cga = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // The toasts are cleared so that the toast checked below can only come from this click.
        ShadowToast.reset();
        cga.findViewById(R.id.ll_accurate).performClick();
        assertNull(shadowOf(cga).getNextStartedActivity());
        assertEquals("标准版评估", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The list starts on the unfinished tab with two elders. finish and to_finish switch tabs, cut
     * switches to another set, and a one-character search keeps only the matching name.
     */
    @Test
    public void listShowsTheModulesEldersByTabPlaceAndSearch() throws Exception {
        AssessmentListActivity list = screeningList();
        assertEquals("[李建国, 王秀英]", names(list).toString());
        assertEquals("总人数：共2人", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        expect(list, list.findViewById(R.id.finish), "[刘振华]");
        // A row on the finished tab offers a repeat assessment, not a first one.
        assertEquals("再次评估", ((TextView) row(list, 0).findViewById(R.id.tv_editor)).getText().toString());
        expect(list, list.findViewById(R.id.to_finish), "[李建国, 王秀英]");
        expect(list, list.findViewById(R.id.cut), "[陈美玲]");
        // A second cut restores the first set, so cut toggles between the two sets.
        expect(list, list.findViewById(R.id.cut), "[李建国, 王秀英]");
        EditText search = list.findViewById(R.id.et_search_content);
        search.setText("王");
        // The keyboard's search action is sent by hand after the text is set. expect is then
        // called with no view to click.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(list, null, "[王秀英]");
    }

    /** The elders of a hundred-year span, one more screening assessment each, so the list has two pages. */
    void moreElders(int count) {
        for (int i = 0; i < count; i++) {
            // Each copy starts from elder 0's map in a new LinkedHashMap, so the original entry
            // keeps its own id and name. Only idcard and name are changed.
            Map<String, Object> elder = new LinkedHashMap<>(server.elders.get(0));
            // The suffix 10 + i stays two digits for i up to 89, so every ID has the same length.
            // With 11 elders the suffixes run from 10 to 20.
            elder.put("idcard", "3101011930010100" + (10 + i));
            elder.put("name", "老人" + i);
            server.elders.add(elder);
            // Each new elder gets one unfinished screening assessment, so it appears on the
            // screening list's unfinished tab. Its evaluateTime day, 10 + i, grows with i.
            Map<String, Object> assessment = new LinkedHashMap<>();
            assessment.put("evaluateId", "X" + i);
            assessment.put("idcard", elder.get("idcard"));
            assessment.put("type", "screening");
            assessment.put("finished", 0);
            assessment.put("evaluateTime", "2026-10-" + (10 + i));
            server.evaluations.add(assessment);
        }
    }

    /**
     * The 2 existing elders plus 11 more make 13 on the list: a first page of 10, then the
     * remaining 3 after a scroll to the end.
     */
    @Test
    public void listPagesOnScrollSortsByCreationOrByLocalDraftsAndMarksDrafts() throws Exception {
        moreElders(11);
        AssessmentListActivity list = screeningList();
        assertEquals(10, names(list).size());
        ListView rows = list.findViewById(R.id.recyview);
        // Selecting the last loaded row and then firing the list's own scroll listener with
        // SCROLL_STATE_IDLE acts as a scroll that stops at the bottom, which is the event the list
        // pages on.
        rows.setSelection(9);
        TestHelper.waitFor(200, () -> false);
        // The listener is read by reflection from AbsListView's private mOnScrollListener field,
        // because ListView has no public getter for it.
        java.lang.reflect.Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        ((AbsListView.OnScrollListener) scroll.get(rows)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestHelper.waitFor(10000, () -> names(list).size() == 13);
        // 老人0 comes last, so after paging the earliest generated elder is at the end.
        assertEquals("老人0", names(list).get(12));

        // iv_plus opens the sort dialog, and its ll_time entry sorts by creation, newest first.
        // The generated elders therefore fill all 10 rows, from 老人10 down to 老人1.
        list.findViewById(R.id.iv_plus).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        expect(list, sort.findViewById(R.id.ll_time), "[老人10, 老人9, 老人8, 老人7, 老人6, 老人5, 老人4, 老人3, 老人2, 老人1]");

        // A local draft for elder 0's screening is written straight into the TaskUserDao table,
        // with the current time as its update time, before the refresh.
        ElderInfo draft = new ElderInfo();
        draft.setIdcard(server.elders.get(0).get("idcard").toString());
        draft.setType("screening");
        draft.setUpdateTime(System.currentTimeMillis());
        BaseApplication.getInstance().getDaoSession().getTaskUserDao().insert(draft);
        list.onRefresh();
        // After the refresh the default order is back, which shows in a 10-row page that begins
        // with a different elder.
        TestHelper.waitFor(10000, () -> names(list).size() == 10 && names(list).get(0).equals("李建国"));
        list.findViewById(R.id.iv_plus).performClick();
        // ll_submit sorts by local drafts, so elder 0, the one with the draft, moves to the top.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_submit).performClick();
        assertEquals("[王秀英, 李建国]", names(list).subList(0, 2).toString());
        View marked = row(list, 0);
        // The draft row shows the cache icon and a continue label. The next row hides the icon,
        // which shows the marker is set per elder.
        assertEquals(View.VISIBLE, marked.findViewById(R.id.iv_cache).getVisibility());
        assertEquals("继续评估", ((TextView) marked.findViewById(R.id.tv_editor)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_cache).getVisibility());
    }

    /**
     * Covers two row actions. The phone view opens a call popup whose tv_call starts ACTION_CALL
     * with the elder's number. With the isDownAll flag false, an assessment tap asks for a cache
     * update, and once confirmed a started service runs until the flag becomes true.
     */
    @Test
    public void rowCallsTheElderAndAsksForTheCacheUpdateWhenTheCacheIsIncomplete() throws Exception {
        AssessmentListActivity list = screeningList();
        View first = row(list, 0);
        first.findViewById(R.id.tv_phone).performClick();
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        call.getContentView().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000102", dial.getDataString());

        // Setting isDownAll to false marks the cache as incomplete, which is the case where the
        // assessment tap prompts instead of going on.
        PrefsUtils.put("isDownAll", false);
        first.findViewById(R.id.ll_assessment).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(TestHelper.visibleTexts(prompt.getWindow().getDecorView(), new StringBuilder()).toString().contains("缓存数据不完整,请更新缓存"));
        TestHelper.findByText(prompt.getWindow().getDecorView(), "确定").performClick();
        // Robolectric records a started service without running it. The test therefore waits for
        // the service to be queued and then runs it with TestHelper.runStartedServices.
        TestHelper.waitFor(10000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        TestHelper.runStartedServices(3000);
        // The flag is polled and then asserted, so a timeout fails with a clear message.
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        assertTrue(PrefsUtils.getBoolean("isDownAll", false));
    }

    /** Taps "+" and submits the number as an ID number; returns the dialog. */
    static Dialog enterNumber(AssessmentListActivity list, String number) throws InterruptedException {
        // The test pauses before the tap, as in expect, so earlier work has run.
        TestHelper.waitFor(100, () -> false);
        list.findViewById(R.id.iv_add).performClick();
        // The dialog is taken as the latest one shown, which holds only while nothing else opens a
        // dialog between the tap and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_other_content)).setText(number);
        // The dialog is returned so callers can read its tip or press its other buttons when the
        // number is refused.
        dialog.findViewById(R.id.btn_sure).performClick();
        return dialog;
    }

    static Intent opened(Activity a) throws InterruptedException {
        // The test polls with peek, which leaves the intent queued, and only then removes it with
        // getNext. Each call therefore consumes exactly one started activity.
        TestHelper.waitFor(10000, () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Three kinds of number open the same form. A new number gets isAdd and no elder JSON. One
     * from server.elders gets its assessment's evaluateId and JSON. One found only in
     * server.hospital gets JSON built from the hospital record, and its hospital value is saved in
     * prefs.
     */
    @Test
    public void addingByIdNumberOpensTheFormForANewAKnownOrAHospitalElder() throws Exception {
        AssessmentListActivity list = screeningList();
        enterNumber(list, NEW_ID);
        Intent add = opened(list);
        assertEquals(SinglePersonalDataActivity2.class.getName(), add.getComponent().getClassName());
        assertEquals(NEW_ID, add.getStringExtra("idcard"));
        assertTrue(add.getBooleanExtra("isAdd", false));
        assertNull(add.getStringExtra("oldPersonInfoJson"));

        // server.elders.get(1) is a known elder, and the intent carries the evaluateId of that
        // elder's assessment.
        enterNumber(list, (String) server.elders.get(1).get("idcard"));
        Intent known = opened(list);
        assertEquals("E1005", known.getStringExtra("evaluateId"));
        assertTrue(known.getStringExtra("oldPersonInfoJson").contains("李建国"));

        // The hospital records keep the ID number under sfzh rather than idcard.
        String hospitalId = (String) server.hospital.get(0).get("sfzh");
        enterNumber(list, hospitalId);
        Intent fromHospital = opened(list);
        assertTrue(fromHospital.getStringExtra("oldPersonInfoJson").contains("孙玉珍"));
        assertTrue(fromHospital.getStringExtra("oldPersonInfoJson").contains("上海市杨浦区控江路700号"));
        // The hospital record's value is stored under p_hzzsy followed by the ID number. An empty
        // default is returned when the key is missing.
        assertEquals("H2026001", PrefsUtils.getString("p_hzzsy" + hospitalId, ""));
    }

    /**
     * The first number has 18 digits and differs from NEW_ID only in its last digit, yet it fails
     * the format check: a tip is shown, nothing opens, and cancel then opens the special-document
     * form. A 5-digit number shows a length tip instead. An OCR attempt that fails shows a toast
     * and leaves the dialog and the typed text unchanged.
     */
    @Test
    public void invalidNumberTurnsToSpecialDocumentAndTheOcrErrorLeavesTyping() throws Exception {
        AssessmentListActivity list = screeningList();
        Dialog dialog = enterNumber(list, "310101195001015553");
        assertEquals("*老人身份证号格式不正确", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
        // After a refused number, the cancel button opens the form for a special document rather
        // than only closing the dialog.
        dialog.findViewById(R.id.btn_cancle).performClick();
        Intent special = opened(list);
        assertTrue(special.getBooleanExtra("isSpecialCard", false));

        dialog = enterNumber(list, "12345");
        assertEquals("*检测到证件号位数错误，请确认是否为身份证号", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        dialog.findViewById(R.id.iv_ocr).performClick();
        // The list starts the camera screen for a result. Its intent is kept so the result can be
        // routed back to this same request below.
        Intent camera = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity cameraScreen = TestHelper.start(camera);
        // The camera screen in turn starts a capture for a result, which is answered here with a
        // blank 40×25 ARGB_8888 bitmap under the data extra.
        Intent capture = shadowOf(cameraScreen).getNextStartedActivityForResult().intent;
        shadowOf(cameraScreen).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 25, android.graphics.Bitmap.Config.ARGB_8888)));
        ShadowToast.reset();
        // Robolectric does not pass results between activities, so the camera screen's result code
        // and intent are handed to the list by hand.
        shadowOf(list).receiveResult(camera, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
        TestHelper.waitFor(10000, () -> ShadowToast.getLatestToast() != null);
        // The blank image ends in the recognition-failure toast, and the dialog stays open with
        // the text that was typed.
        assertEquals("身份证识别失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("12345", ((EditText) dialog.findViewById(R.id.et_other_content)).getText().toString());
    }

    /** The form's input for the field with the given label. */
    static View field(Activity form, String label) {
        LinearLayout content = form.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // Only LinearLayout rows are checked: child 0 is the label and child 1 the input.
            // Asterisks are dropped from the label before comparing, so 姓名 also matches *姓名. A
            // LinearLayout whose first child is not a TextView throws ClassCastException.
            if (row instanceof LinearLayout && ((TextView) ((LinearLayout) row).getChildAt(0)).getText().toString().replace("*", "").equals(label)) {
                return ((LinearLayout) row).getChildAt(1);
            }
        }
        // Failing as an AssertionError names the missing label in the test report.
        throw new AssertionError("no field " + label);
    }

    /** Fills the required fields of a new elder's form: 周文华, female, born 1950-01-01, with an education and an address. */
    static void fillNewElder(Activity form) {
        ((EditText) field(form, "姓名")).setText("周文华");
        RadioGroup gender = (RadioGroup) field(form, "性别");
        // Child 1 of the gender group is the option stored as gender "2", which the new-elder test
        // checks.
        gender.check(gender.getChildAt(1).getId());
        ((TextView) field(form, "出生日期")).setText("1950-01-01");
        RadioGroup education = (RadioGroup) field(form, "文化程度");
        // Child 2 of the education group is selected through its id, so that child must have an id
        // for check to take effect.
        education.check(education.getChildAt(2).getId());
        ((EditText) field(form, "居住地址")).setText("上海市黄浦区复兴中路800号");
    }

    /**
     * Opens a listed elder's form and checks the loaded address, then edits it. Back asks before
     * discarding and cancel keeps the form. Saving then shows the new address on the refreshed
     * list.
     */
    @Test
    public void elderFormShowsTheElderAddressAndAnEditedAddressIsListed() throws Exception {
        AssessmentListActivity list = screeningList();
        row(list, 0).findViewById(R.id.ll_info).performClick();
        SinglePersonalDataActivity2 form = TestHelper.start(opened(list));
        // ll_bottom becoming visible is taken as the sign that the form's data has loaded and its
        // fields exist.
        TestHelper.waitFor(10000, () -> form.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        EditText address = (EditText) field(form, "居住地址");
        assertEquals("上海市徐汇区漕溪北路200号", address.getText().toString());
        address.setText("上海市徐汇区漕溪北路210号");
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the edit is not dropped unasked
        // The dialog text is also the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(AssessmentTest.dialogText(), AssessmentTest.dialogText().startsWith("返回后将不会保存当前操作，确认返回？"));
        TestHelper.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        // Choosing cancel keeps the form open with the edit still in place.
        assertFalse(form.isFinishing());
        form.findViewById(R.id.bt_confirm).performClick();
        // Saving needs a second confirmation in its own dialog.
        TestHelper.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestHelper.waitFor(10000, form::isFinishing);
        list.onRefresh();
        // The reload is asynchronous, so the list is polled until row 0's address carries the new
        // house number.
        TestHelper.waitFor(10000, () -> !names(list).isEmpty() && ((TextView) row(list, 0).findViewById(R.id.tv_address)).getText().toString().contains("210号"));
        assertEquals("上海市徐汇区漕溪北路210号", ((TextView) row(list, 0).findViewById(R.id.tv_address)).getText().toString());
    }

    /**
     * The first save attempt fails with a name toast because only the ID is filled. Once the
     * required fields and a picked photo are in, two confirmations send the elder to the server,
     * which stores gender "2", a picture URL on its own host and an upload. The refreshed list
     * then shows the new elder first.
     */
    @Test
    public void newElderIsSavedWithPhotoOnlyWhenRequiredFieldsAreFilledAndThenListed() throws Exception {
        // A picture is placed on the device before the form opens, so the picker has one to
        // return.
        ProfileTest.pictureOnDevice("elder.png");
        AssessmentListActivity list = screeningList();
        enterNumber(list, NEW_ID);
        SinglePersonalDataActivity2 form = TestHelper.start(opened(list));
        TestHelper.waitFor(10000, () -> form.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // The ID entered in the add dialog arrives already filled in.
        assertEquals(NEW_ID, ((EditText) field(form, "身份证号")).getText().toString());
        ShadowToast.reset();
        form.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        fillNewElder(form);
        // Storage permission is granted before the photo tap, so the tap goes on to the photo
        // popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_selectphoto).performClick();
        ProfileTest.pickFirstPicture(form);

        form.findViewById(R.id.bt_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestHelper.findByText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The save includes the photo upload checked below, and it gets a longer wait than the
        // other steps.
        TestHelper.waitFor(15000, () -> server.elder(NEW_ID) != null);
        TestHelper.waitFor(10000, form::isFinishing);
        assertTrue(form.isFinishing());
        Map<String, Object> saved = server.elder(NEW_ID);
        assertEquals("周文华", saved.get("name"));
        assertEquals("2", saved.get("gender"));
        // The picture field holds a URL on the server's host, showing that the uploaded photo's
        // address was saved with the elder.
        assertTrue(((String) saved.get("pictures")).startsWith(server.host() + "/"));
        assertFalse(server.uploads.isEmpty());

        list.onRefresh();
        TestHelper.waitFor(10000, () -> names(list).contains("周文华"));
        assertEquals("周文华", names(list).get(0));
    }
}
