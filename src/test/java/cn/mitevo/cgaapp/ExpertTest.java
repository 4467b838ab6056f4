/*
 * Tests the expert tab and doctors' consultations under Robolectric. After a login, expertTab
 * opens the tab's ExpertListFragment, and the tests filter, page and open experts through its
 * search box, its hospital and department dialogs, and the city and title pickers started for a
 * result. A doctor's login reaches MyConsultationActivity, whose list is narrowed by a date range,
 * a status popup and a keyword, and whose rows open details or join a meeting recorded in the
 * static MeetingService.lastJoin. Rows are RecyclerView items, so they are scrolled into view
 * before they are read.
 */
package cn.mitevo.cgaapp;

import static cn.mitevo.cgaapp.HomeTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.CityActivity;
import cn.mitevo.cgaapp.activity.ConsultationDetailActivity;
import cn.mitevo.cgaapp.activity.ExpertDetailActivity;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.MyConsultationActivity;
import cn.mitevo.cgaapp.activity.PersonalTitleActivity;
import cn.mitevo.cgaapp.fragment.ExpertListFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingService;

@RunWith(RobolectricTestRunner.class)
public class ExpertTest extends ServerTest {
    @Before
    public void noMeetingJoinedYet() {
        // lastJoin is static, so without this reset a join left by an earlier test would break the
        // null check in a later one.
        MeetingService.lastJoin = null;
    }

    /** The expert tab's view, shown once its first page has come. */
    static View expertTab(HomeActivity home) throws Exception {
        // The 500 ms pause lets the fragment transaction run before the fragments are searched.
        home.findViewById(R.id.rb_helpInfo).performClick();
        TestHelper.waitFor(500, () -> false);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertListFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recyview);
                // Waiting for rows means callers get the first page. The fragment's root view is
                // returned so that its filters and list can be found from it.
                TestHelper.waitFor(10000, () -> rows(list) > 0);
                return f.getView();
            }
        }
        // Returns null when no ExpertListFragment is attached, and callers then fail on their next
        // findViewById.
        return null;
    }

    /** Row i of a list, scrolled into view. */
    static View row(RecyclerView list, int i) throws Exception {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the list scrolls to it and gets 100 ms to lay out first.
        list.scrollToPosition(i);
        TestHelper.waitFor(100, () -> false);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The names a list's rows show, once the list holds n rows. */
    static String names(RecyclerView list, int n, int nameId) throws Exception {
        // The test polls for exactly n rows, so it also waits out the reload after a filter. Names
        // are joined with single spaces, so three rows give "A B C".
        TestHelper.waitFor(10000, () -> rows(list) == n);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) out.append(((TextView) row(list, i).findViewById(nameId)).getText()).append(' ');
        return out.toString().trim();
    }

    /** Taps the filter, picks option i in the dialog it opens and confirms. */
    static void choose(View tab, int filter, int i) throws Exception {
        TestHelper.waitFor(100, () -> false);
        tab.findViewById(filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // HomeTest.tapRow taps row i of the dialog's own list, and tv_confirm then applies the
        // choice to the expert list.
        HomeTest.tapRow(dialog.findViewById(R.id.recyview), i);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * The first page holds 10 of the 12 experts, and scrolling to row 10 loads the rest. A search,
     * then an area, hospital, department and title each narrow the list, down to 7, 3, 2 and
     * finally 1 expert.
     */
    @Test
    public void expertsAreFoundBySearchAreaHospitalDepartmentTitleAndPaged() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        View tab = expertTab(home);
        RecyclerView list = tab.findViewById(R.id.recyview);
        assertEquals(10, rows(list));
        // smoothScrollToPosition only schedules animation frames. Idling the main looper for 3 s
        // runs them, so the list reaches its end and asks for the next page.
        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestHelper.waitFor(10000, () -> rows(list) > 10);
        assertEquals(12, rows(list));

        EditText search = tab.findViewById(R.id.et_search);
        search.setText("心血管");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("黄振华", names(list, 1, R.id.tv_name));
        // The search box is emptied before the filters below, whose expected counts assume no
        // keyword.
        search.setText("");

        tab.findViewById(R.id.rl_area).performClick();
        // CityActivity is started for a result, and the request is kept so its result can be
        // routed back.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CityActivity city = TestHelper.start(started.intent);
        ListView provinces = city.findViewById(R.id.home_pop_listview_left);
        TestHelper.waitFor(10000, () -> provinces.getCount() == 3);
        // performItemClick with a null view selects province 1 and fills the flow layout with its
        // cities. The test checks one label, then goes back to province 0 and picks its first
        // city.
        provinces.performItemClick(null, 1, 1);
        ViewGroup cities = city.findViewById(R.id.id_flowlayout);
        assertEquals("苏州市", ((TextView) cities.getChildAt(1)).getText().toString());
        provinces.performItemClick(null, 0, 0);
        cities.getChildAt(0).performClick();
        // Robolectric does not deliver the result, so the picker's code and intent are passed to
        // home by hand, which sets tv_area and narrows the list.
        shadowOf(home).receiveResult(started.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("上海市", ((TextView) tab.findViewById(R.id.tv_area)).getText().toString());
        assertEquals(7, names(list, 7, R.id.tv_name).split(" ").length);

        choose(tab, R.id.rl_hospital, 1);
        assertEquals("郑晓燕 孙国强 马秀梅", names(list, 3, R.id.tv_name));
        // Department option 0 narrows the hospital's 3 experts to 2, which shows that the filters
        // combine.
        choose(tab, R.id.rl_office, 0);
        assertEquals("老年病科", ((TextView) tab.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("郑晓燕 马秀梅", names(list, 2, R.id.tv_name));

        TestHelper.waitFor(100, () -> false);
        tab.findViewById(R.id.rl_professional_title).performClick();
        started = shadowOf(home).getNextStartedActivityForResult();
        // The title picker is started with the titleId extra D21.
        assertEquals("D21", started.intent.getStringExtra("titleId"));
        PersonalTitleActivity title = TestHelper.start(started.intent);
        ListView groups = title.findViewById(R.id.home_pop_listview_left);
        // There are two groups, and group 0's titles show first. Picking group 1 replaces them
        // with its single title.
        TestHelper.waitFor(10000, () -> groups.getCount() == 2);
        ViewGroup titles = title.findViewById(R.id.id_flowlayout);
        assertEquals("副主任医师", ((TextView) titles.getChildAt(0)).getText().toString());
        groups.performItemClick(null, 1, 1);
        assertEquals(1, titles.getChildCount());
        titles.getChildAt(0).performClick();
        // The title's result is routed back the same way as the city's, setting tv_expert_title
        // and leaving one expert.
        shadowOf(home).receiveResult(started.intent, shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        assertEquals("主任护师", ((TextView) tab.findViewById(R.id.tv_expert_title)).getText().toString());
        assertEquals("马秀梅", names(list, 1, R.id.tv_name));
    }

    /**
     * Opens row 2's detail and checks the loaded fields, then checks that tapping the price shows
     * a note saying the price is only a reference.
     */
    @Test
    public void anExpertOpensWithProfileAndPriceNote() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        RecyclerView list = expertTab(home).findViewById(R.id.recyview);
        row(list, 2).findViewById(R.id.tv_detail).performClick();
        ExpertDetailActivity detail = TestHelper.start(shadowOf(home).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.tv_expert_name);
        // The name fills in only after the detail request returns, so its length is polled.
        TestHelper.waitFor(10000, () -> name.getText().length() > 0);
        assertEquals("吴建明", name.getText().toString());
        assertEquals("华山医院", ((TextView) detail.findViewById(R.id.tv_hospital)).getText().toString());
        assertEquals("神经内科", ((TextView) detail.findViewById(R.id.tv_office)).getText().toString());
        assertEquals("￥350", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("(30分钟)", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        TestHelper.waitFor(100, () -> false);
        detail.findViewById(R.id.rl_price).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(TestHelper.findByText(note.getWindow().getDecorView(), "因病情差异咨询时长不同，价格仅供参考，以实际沟通后的费用为准。") != null);
    }

    /**
     * For an assessor's login, the my-consultations entry on the expert tab is hidden.
     */
    @Test
    public void anAssessorWithoutExpertRoleSeesNoConsultations() throws Exception {
        View tab = expertTab(TestHelper.home("zhangsan", "123456"));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_my_consultation).getVisibility());
    }

    /** A doctor's consultations screen, reached from the expert tab, once its list has come. */
    static MyConsultationActivity myConsultations() throws Exception {
        // wangwu, unlike zhangsan, sees the my-consultations entry, and this is asserted before
        // the entry is clicked.
        HomeActivity home = TestHelper.home("wangwu", "333333");
        View entry = expertTab(home).findViewById(R.id.tv_my_consultation);
        assertEquals(View.VISIBLE, entry.getVisibility());
        TestHelper.waitFor(100, () -> false);
        entry.performClick();
        MyConsultationActivity mine = TestHelper.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.recyview);
        TestHelper.waitFor(10000, () -> rows(list) > 0);
        return mine;
    }

    /** Picks a day in the date picker that is showing. */
    static void pickDay(int year, int month, int day) {
        // The dialog showing must be a DatePickerDialog, otherwise the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so callers pass 1 to 12 and one is subtracted: a month
        // of 6 becomes index 5.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, which here is either the
        // next picker or the filtered reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consultationsFilterByDatesStatusAndKeywordAndOpenWithTheirExperts() throws Exception {
        MyConsultationActivity mine = myConsultations();
        RecyclerView list = mine.findViewById(R.id.recyview);
        assertEquals("被评估人：王秀英 被评估人：李建国 被评估人：张桂兰 被评估人：赵德福", names(list, 4, R.id.tv_assessor));

        // One tap on rl_time opens a start-day picker and, once that is confirmed, an end-day
        // picker. Together the two days form the range shown in tv_time and filter out one
        // consultation.
        mine.findViewById(R.id.rl_time).performClick();
        pickDay(2025, 6, 1);
        pickDay(2025, 7, 31);
        assertEquals("2025-06-01--2025-07-31", ((TextView) mine.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("被评估人：王秀英 被评估人：李建国 被评估人：赵德福", names(list, 3, R.id.tv_assessor));

        TestHelper.waitFor(100, () -> false);
        mine.findViewById(R.id.rl_progress).performClick();
        // The status popup's first ListView is found by searching its content view, and item 2 is
        // the in-progress status.
        ListView statuses = TestHelper.all(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, new java.util.ArrayList<>()).get(0);
        statuses.performItemClick(null, 2, 2);
        assertEquals("进行中", ((TextView) mine.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("被评估人：王秀英 被评估人：赵德福", names(list, 2, R.id.tv_assessor));

        // iv_select_list is tapped before the keyword is typed and sent with the keyboard's search
        // action, which leaves one consultation.
        mine.findViewById(R.id.iv_select_list).performClick();
        EditText keyword = mine.findViewById(R.id.et_search_content);
        keyword.setText("徐汇");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("被评估人：赵德福", names(list, 1, R.id.tv_assessor));

        row(list, 0).findViewById(R.id.tv_detail).performClick();
        ConsultationDetailActivity detail = TestHelper.start(shadowOf(mine).getNextStartedActivity());
        RecyclerView experts = detail.findViewById(R.id.recyview);
        assertEquals("周丽华", names(experts, 1, R.id.tv_name));
        // The count line agrees with the single expert row.
        assertEquals("会诊人数：1", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        row(experts, 0).findViewById(R.id.ll_detail).performClick();
        Intent expert = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        // The expert's id is passed as an int extra, and -1 stands for a missing extra.
        assertEquals(102, expert.getIntExtra("expertId", -1));
    }

    /**
     * Row 0's consultation has meeting data, so joining records three strings in
     * MeetingService.lastJoin, which are compared in order.
     */
    @Test
    public void aDoctorJoinsAnOpenConsultationsMeeting() throws Exception {
        RecyclerView list = myConsultations().findViewById(R.id.recyview);
        row(list, 0).findViewById(R.id.tv_go_consultation).performClick();
        assertArrayEquals(new String[]{"81234567890", "王芳", "246810"}, MeetingService.lastJoin);
    }

    @Test
    public void aConsultationWithoutMeetingDataIsNotJoined() throws Exception {
        RecyclerView list = myConsultations().findViewById(R.id.recyview);
        row(list, 3).findViewById(R.id.tv_go_consultation).performClick();
        assertEquals("房间号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(MeetingService.lastJoin);
    }
}
