/*
 * Runs the cognitive assessment path against the test server, from the elder form to the signing
 * screen. form() logs in, waits for the cache sync to report completion, walks Home → Special →
 * cognitive entry and then opens the elder form with the caller's extras; answer() moves the item
 * pager to a page and taps options by their text. One test edits a known elder and checks the
 * server record and the uploaded photo; the other registers a new elder, answers all six pages
 * including three drawing screens, submits and follows on to signing. The @Before hook puts a
 * picture on the device so that photo picking has something to choose.
 */
package cn.mitevo.cgaapp;

import static cn.mitevo.cgaapp.ElderTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.mitevo.cgaapp.activity.AssessmentItemActivityCognitive;
import cn.mitevo.cgaapp.activity.DemandPersonalDataActivity2;
import cn.mitevo.cgaapp.activity.DrawLineActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.PaletteSquareActivity;
import cn.mitevo.cgaapp.activity.PaletteWatchActivity;
import cn.mitevo.cgaapp.activity.SignatureActivity;
import cn.mitevo.cgaapp.activity.SpecialActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import com.baidu.location.LocationClient;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Backend;

/** The older cognitive flow: its elder form (DemandPersonalDataActivity2) and its items (AssessmentItemActivityCognitive). */
@RunWith(RobolectricTestRunner.class)
public class OlderCognitiveTest extends ServerTest {
    @Before
    public void pictureOnTheDevice() throws Exception {
        ProfileTest.pictureOnDevice("elder.png");
    }

    /** The elder form with the given extras, started from the cognitive entry (Home → 专项评估 → 认知评估) after a real login and the cache sync. */
    static DemandPersonalDataActivity2 form(Intent extras) throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        TestHelper.runStartedServices(3000);
        // The form opens only after the isDownAll flag reports the cache sync as finished.
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        home.findViewById(R.id.ll_special).performClick();
        SpecialActivity special = TestHelper.start(shadowOf(home).getNextStartedActivity());
        special.findViewById(R.id.ll_cognitive_assessment).performClick();
        // Granted before the form is started, so whatever it does on start runs with these
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // setClass points the caller's intent at the form and keeps its extras; the intent from
        // the cognitive entry itself is not used.
        DemandPersonalDataActivity2 form = TestHelper.start(extras.setClass(special, DemandPersonalDataActivity2.class));
        // The form is ready once ll_content has at least one child row.
        TestHelper.waitFor(10000, () -> ((LinearLayout) form.findViewById(R.id.ll_content)).getChildCount() > 0);
        return form;
    }

    /** Shows the page and taps the options with the given texts on it (the n-th of equal texts when written "text#n"). */
    static void answer(AssessmentItemActivityCognitive items, int page, String... options) {
        items.mViewPager.setCurrentItem(page);
        // The page's fragment is fetched through the adapter so its rootLayout can be searched for
        // the option texts.
        AssessmentTest.frames(items, 300);
        View root = ((DemandFragment2) items.mViewPager.getAdapter().instantiateItem(items.mViewPager, page)).rootLayout;
        for (String option : options) {
            // Example: "否#2" splits into ["否", "2"] and taps the view at index 2 among those with
            // the text 否; a plain "否" has no "#" and taps index 0.
            String[] o = option.split("#");
            TestHelper.withText(root, o[0]).get(o.length > 1 ? Integer.parseInt(o[1]) : 0).performClick();
        }
    }

    @Test
    public void formOfAKnownElderIsSavedWithItsNewPhoto() throws Exception {
        // The asserts at the end read this same map after the save, so they see the new phone and
        // address only if it is the server's live record.
        Map<String, Object> elder = server.elder("310101194003121012");
        DemandPersonalDataActivity2 form = form(new Intent().putExtra("evaluateId", "E1004")
                .putExtra("oldPersonInfoJson", new com.google.gson.Gson().toJson(elder)));
        assertEquals("王秀英", ((EditText) field(form, "姓名")).getText().toString());
        ((EditText) field(form, "联系电话")).setText("13900000999");
        ((EditText) field(form, "居住地址")).setText("南京东路100号");
        form.findViewById(R.id.iv_photo).performClick();
        ProfileTest.pickFirstPicture(form);
        form.findViewById(R.id.bt_finish).performClick();
        TestHelper.waitFor(15000, form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals("13900000999", elder.get("mobilePhone"));
        assertEquals("南京东路100号", ((Map<?, ?>) elder.get("address")).get("addrDetail"));
        // pictures holds a full address; cutting off server.host() leaves the path that must be a
        // key of the uploaded files.
        assertTrue(String.valueOf(elder.get("pictures")), server.uploads.containsKey(String.valueOf(elder.get("pictures")).substring(server.host().length())));
    }

    @Test
    public void itemsOfANewElderAreAnsweredWithoutALocationFixAndSubmittedThenSigned() throws Exception {
        DemandPersonalDataActivity2 form = form(new Intent().putExtra("isAdd", true).putExtra("idcard", ElderTest.NEW_ID));
        ElderTest.fillNewElder(form);
        form.findViewById(R.id.iv_photo).performClick();
        ProfileTest.pickFirstPicture(form);
        // Confirming leaves a toast; clearing it lets the check after the items open see only the
        // location failure.
        form.findViewById(R.id.bt_confirm).performClick();
        ShadowToast.reset();
        // The items screen is built from the intent the form started, so it gets the form's
        // extras.
        ActivityController<AssessmentItemActivityCognitive> opened = Robolectric.buildActivity(AssessmentItemActivityCognitive.class, ElderTest.opened(form)).setup();
        AssessmentItemActivityCognitive items = opened.get();
        AssessmentTest.frames(items, 1000);
        assertEquals("定位失败.请稍后重试", ShadowToast.getTextOfLatestToast()); // the location stand-in gets no fix
        // The location client is read by reflection from the application's dataService, so the
        // test can see it start now and stop when the screen is destroyed.
        LocationClient location = ReflectionHelpers.getField(((BaseApplication) items.getApplication()).dataService, "locationClient");
        assertTrue(location.isStarted());

        answer(items, 0, "回忆出2个词", "正常");
        answer(items, 1, "否", "否#1", "否#2");
        // Equal option texts repeat across the questions on this page, so the "#n" suffix picks
        // which one to tap.
        answer(items, 2, "答对5项", "答对5项#1", "答对3项#2", "答对4项#2", "答对3项#4", "答对3项#5", "答对5项#3", "正确");
        answer(items, 3, "无记忆力缺损或轻微、不恒定的健忘", "能完全正确定向");
        answer(items, 4, "无");
        // the drawing group: the connecting confirmed without lines (wrong), a figure copied (right), a clock drawn
        answer(items, 5, "开始连线");
        // The line test is confirmed without drawing, which the stored result later records as
        // wrong.
        Robolectric.buildActivity(DrawLineActivity.class, shadowOf(items).getNextStartedActivity()).setup().windowFocusChanged(true).get()
                .findViewById(R.id.bt_confirm).performClick();
        answer(items, 5, "开始临摹");
        PaletteSquareActivity square = TestHelper.start(shadowOf(items).getNextStartedActivity());
        DrawingTest.stroke(square.findViewById(R.id.palette), 40, 40, 140, 40);
        // A single stroke and then bt_right saves the copied figure; the stored result later shows
        // it as right with its image path.
        square.findViewById(R.id.bt_right).performClick();
        TestHelper.waitFor(15000, square::isFinishing);
        answer(items, 5, "开始绘制");
        PaletteWatchActivity clock = TestHelper.start(shadowOf(items).getNextStartedActivity());
        DrawingTest.stroke(clock.findViewById(R.id.palette), 60, 60, 160, 60);
        // A box is ticked and a stroke drawn before finishing the clock drawing.
        clock.findViewById(R.id.cb_1).performClick();
        clock.findViewById(R.id.bt_finish).performClick();
        TestHelper.waitFor(15000, clock::isFinishing);
        AssessmentTest.frames(items, 300);

        items.findViewById(R.id.iv_commit).performClick();
        // Submitting asks for confirmation, and the items screen finishes once the submit is done.
        SubmitTest.press("确定");
        TestHelper.waitFor(15000, items::isFinishing);
        Intent signing = ElderTest.opened(items);
        assertEquals(SignatureActivity.class.getName(), signing.getComponent().getClassName());
        assertEquals("cognitive", signing.getStringExtra("tag"));
        Map<String, Object> stored = server.evaluation(signing.getStringExtra("evaluateId"));
        assertEquals(ElderTest.NEW_ID, stored.get("idcard"));
        assertEquals("周文华", server.elder(ElderTest.NEW_ID).get("name"));
        // Backend.num brings the stored number to a long, so finished must equal 1L.
        assertEquals(1L, Backend.num(stored.get("finished")));
        String result = String.valueOf(stored.get("result"));
        // The result text must hold the Mini-Cog score of 4, a total of 29, the wrong line test
        // and the right figure copy.
        assertTrue(result, result.contains("Mini-Cog, value=[{name=得分：4分, value=认知功能正常") && result.contains("得分：29分")
                && result.contains("连线测验（1-甲-2-乙…）, value=错误") && result.contains("临摹图形, value=正确，image/assessment/imitate1/"));
        Map<?, ?> detail = (Map<?, ?>) stored.get("detail");
        // With no location fix, no GPS position is stored with the evaluation.
        assertNull(detail.get("evaluateAddrGps"));
        assertTrue(server.uploads.containsKey("/" + detail.get("oldPersonPicture")));
        assertTrue(form.isFinishing());
        // Destroying the controller ends the screen, after which the location client must no
        // longer be started.
        opened.destroy();
        assertFalse(location.isStarted()); // locating stops with the screen
    }
}
