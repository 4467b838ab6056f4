/*
 * Robolectric tests that fill in assessments the way a user would: open an elder from a list,
 * switch groups through the drawer, tick options found by their text, type into inputs found by
 * their hint, then save or submit. Main-thread work, such as the drawer slide and delayed updates,
 * moves only when frames() advances the looper and draws, so each step is followed by a frames
 * call before its result is read. Saved drafts land in the TaskUserDao table, which the tests
 * query to check what was kept.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Carrying out an assessment: the question screens, drafts, drawing tests, read-out. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest extends ServerTest {
    /** The assessment of the list's first elder, the login's cache sync done. */
    static AssessmentActivityCGA2 assess(AssessmentListActivity list) throws Exception {
        // The login starts a cache sync; running it and waiting for isDownAll puts the question
        // data on the device before an assessment opens.
        TestHelper.runStartedServices(3000);
        TestHelper.waitFor(10000, () -> PrefsUtils.getBoolean("isDownAll", false));
        ElderTest.row(list, 0).findViewById(R.id.ll_assessment).performClick();
        // ElderTest.opened returns the intent the assess button started.
        Intent started = ElderTest.opened(list);
        assertEquals(AssessmentActivityCGA2.class.getName(), started.getComponent().getClassName());
        AssessmentActivityCGA2 a = TestHelper.start(started);
        // the elder's forms come from the server: wait for them before a test reads them
        TestHelper.waitFor(10000, () -> ((android.view.ViewGroup) a.findViewById(R.id.ll_content)).getChildCount() > 0);
        return a;
    }

    /** Lets the screen run and draw its frames for ms milliseconds, as the system does (drawer slides settle while drawing). */
    static void frames(android.app.Activity a, int ms) {
        android.view.View decor = a.getWindow().getDecorView();
        // createBitmap refuses a zero size, which a decor view not yet laid out would give, so
        // each side is at least 1.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // 16 ms is about one frame at 60 Hz; 600 ms gives 38 rounds of idling and drawing.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Opens the drawer, where the assessment's progress shows; returns its texts. */
    static String drawer(AssessmentActivityCGA2 a) {
        // The submit icon opens the drawer; tv_submit is what submits.
        a.findViewById(R.id.iv_submit).performClick();
        frames(a, 600);
        // Newlines become spaces so each group reads as name then answered/total, as in "日常生活能力
        // 4/4".
        return TestHelper.visibleTexts(a.findViewById(R.id.ll_container_item), new StringBuilder()).toString().replace("\n", " ").trim();
    }

    /** Opens the named group from the drawer and taps the options with the given texts (the n-th of equal texts when written "text#n"). */
    static void answer(AssessmentActivityCGA2 a, String group, String... options) {
        drawer(a);
        ((android.view.View) TestHelper.findByText(a.findViewById(R.id.ll_container_item), group).getParent()).performClick();
        frames(a, 600);
        for (String option : options) {
            // "否#1" splits into the text "否" and index 1, the second shown view with that text.
            String[] o = option.split("#");
            java.util.List<android.widget.TextView> found = TestHelper.withText(a.findViewById(R.id.vp_fragment), o[0]);
            // Pages not on screen stay in the ViewPager too, so hidden matches are dropped before
            // indexing.
            found.removeIf(v -> !v.isShown());
            found.get(o.length > 1 ? Integer.parseInt(o[1]) : 0).performClick();
        }
        frames(a, 300);
    }

    /** Types into the shown input whose hint is given. */
    static void type(AssessmentActivityCGA2 a, String hint, String text) {
        for (android.widget.EditText v : TestHelper.all(a.findViewById(R.id.vp_fragment), android.widget.EditText.class, new java.util.ArrayList<>())) {
            if (v.isShown() && hint.equals(String.valueOf(v.getHint()))) {
                v.setText(text);
                return;
            }
        }
        // A missing input fails the test instead of skipping the text.
        throw new AssertionError("no input " + hint);
    }

    static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so callers compare text without a null check.
        return d != null && d.isShowing() ? TestHelper.visibleTexts(d.getWindow().getDecorView(), new StringBuilder()).toString().replace("\n", " ").trim() : "";
    }

    /** Taps "save" (again after a while when the app's one-click-per-5-seconds guard refuses it) until the draft is saved. */
    static void save(AssessmentActivityCGA2 a) throws Exception {
        String toast;
        do {
            org.robolectric.shadows.ShadowToast.reset();
            a.findViewById(R.id.iv_save).performClick();
            TestHelper.waitFor(20000, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            // When the app refuses a save too soon after the last one, the loop waits a second and
            // taps again.
            if ("操作过于频繁，请稍后再试".equals(toast)) Thread.sleep(1000);
        } while ("操作过于频繁，请稍后再试".equals(toast));
        assertEquals("暂存成功", toast);
    }

    @Test
    public void screeningIsAnsweredThroughAllItemsWithTheRuleDisablingTheFallCount() throws Exception {
        AssessmentActivityCGA2 a = assess(ElderTest.screeningList());
        frames(a, 1000);
        answer(a, "日常生活能力", "可独立进食", "准备好洗澡水后可独立完成", "可独立完成", "可独立行走");
        // The second "否" is the second shown one; with these answers the rule disables the "2次及以上"
        // option.
        answer(a, "跌倒风险", "否", "否#1");
        assertFalse(TestHelper.findByText(a.findViewById(R.id.vp_fragment), "2次及以上").isEnabled());
        // The timed item's seconds count toward the group, completing it at 4/4.
        type(a, "请输入用时（秒）", "12");
        answer(a, "营养", "无减少", "无体重下降", "BMI≥23");
        assertEquals("老年综合征筛查 日常生活能力 4/4 跌倒风险 4/4 营养 3/3", drawer(a));
        // The schedule counts finished groups, here 3 of 3.
        assertEquals("3/3", ((android.widget.TextView) a.findViewById(R.id.schedule)).getText().toString());
        a.findViewById(R.id.tv_submit).performClick();
        frames(a, 600);
        // The dialog text is the failure message, so a wrong dialog shows up in the report.
        assertTrue(dialogText(), dialogText().startsWith("是否确定提交？"));
    }

    @Test
    public void submittingStopsAtTheFirstUnansweredItem() throws Exception {
        AssessmentActivityCGA2 a = assess(ElderTest.screeningList());
        frames(a, 1000);
        answer(a, "日常生活能力", "可独立进食");
        a.findViewById(R.id.tv_submit).performClick();
        frames(a, 600);
        assertTrue(dialogText(), dialogText().startsWith("无法提交"));
        // Submit was refused, and the drawer still counts only the one answer given.
        assertEquals("老年综合征筛查 日常生活能力 1/4 跌倒风险 0/4 营养 0/3", drawer(a));
    }

    @Test
    public void draftIsKeptAndRestoredWhenTheElderIsOpenedAgain() throws Exception {
        AssessmentListActivity list = ElderTest.screeningList();
        AssessmentActivityCGA2 a = assess(list);
        frames(a, 1000);
        answer(a, "日常生活能力", "可独立进食", "准备好洗澡水后可独立完成");
        answer(a, "跌倒风险", "否");
        type(a, "请输入用时（秒）", "15");
        save(a);
        frames(a, 300);
        // unique() without a filter reads the single draft row; list row 0 belongs to the server's
        // elder at index 1.
        ElderInfo draft = BaseApplication.getInstance().getDaoSession().getTaskUserDao().queryBuilder().unique();
        assertEquals(server.elders.get(1).get("idcard"), draft.getIdcard());
        a.finish();

        android.view.View row = ElderTest.row(list, 0);
        // The cache icon marks an elder with a saved draft.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.iv_cache).getVisibility());
        row.findViewById(R.id.ll_assessment).performClick();
        AssessmentActivityCGA2 again = TestHelper.start(ElderTest.opened(list));
        frames(again, 1000);
        // The restored counts match what was answered before the save.
        assertEquals("老年综合征筛查 日常生活能力 2/4 跌倒风险 3/4 营养 0/3", drawer(again));
        assertTrue(((android.widget.CheckBox) TestHelper.findByText(again.findViewById(R.id.vp_fragment), "可独立进食")).isChecked());
    }

    @Test
    public void savingTheDraftAgainAddsOnlyTheTimeSinceTheLastSave() throws Exception {
        AssessmentActivityCGA2 a = assess(ElderTest.screeningList());
        frames(a, 1000);
        answer(a, "日常生活能力", "可独立进食");
        // The pause gives the first save a second of working time to record.
        Thread.sleep(1000); // the assessor works a while before saving
        long before = System.currentTimeMillis();
        save(a);
        long first = BaseApplication.getInstance().getDaoSession().getTaskUserDao().queryBuilder().unique().getCreateTime();
        save(a);
        long between = System.currentTimeMillis() - before;
        long second = BaseApplication.getInstance().getDaoSession().getTaskUserDao().queryBuilder().unique().getCreateTime();
        // The stored time may grow by no more than the real time between the saves: a first value
        // of 1200 ms with 300 ms between must stay at most 1500.
        assertTrue(first + " then " + second + " within " + between, second - first <= between);
    }

    @Test
    public void standardModuleAsksForTheHealthInfoBeforeItsThreeAssessmentGroups() throws Exception {
        AssessmentActivityCGA2 a = assess(PlanTest.standardList(TestHelper.home("zhangsan", "123456")));
        frames(a, 1000);
        org.robolectric.shadows.ShadowToast.reset();
        // Confirming with the health info empty is refused with a toast naming the height field.
        a.findViewById(R.id.bt_confirm2).performClick();
        frames(a, 600);
        assertEquals("请填写身高（cm）", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.util.List<android.widget.EditText> inputs = TestHelper.all(a.findViewById(R.id.ll_content2), android.widget.EditText.class, new java.util.ArrayList<>());
        // The first input is the height the toast asks for.
        inputs.get(0).setText("165");
        inputs.get(1).setText("60");
        a.findViewById(R.id.bt_confirm2).performClick();
        frames(a, 1000);
        // With both values filled, confirm reveals the question pager.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.vp_fragment).getVisibility());
        answer(a, "日常生活活动", "可独立进食");
        assertTrue(drawer(a), drawer(a).startsWith("功能评估 日常生活活动 1/"));
        // The drawer lists all three sections, functional, syndrome and social, each with its
        // groups.
        assertTrue(drawer(a), drawer(a).contains("综合征评估 认知 0/1") && drawer(a).contains("社会评估 社会支持 0/"));
    }
}
