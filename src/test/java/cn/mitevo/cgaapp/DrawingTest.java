/*
 * Robolectric tests of the cognitive assessment's drawing items and its voice read-out, each
 * starting from a real login and cache sync through AssessmentTest.assess. The connecting and
 * clock screens are started from the assessment, driven with synthetic touch strokes, and their
 * results come back onto the assessment screen as texts whose tags the tests compare. The clock
 * picture is checked in the server's upload record, and timers are advanced through the main
 * looper rather than waited for.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.DrawLineActivity;
import cn.mitevo.cgaapp.activity.PaletteWatchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cognitive assessment's drawing tests (connect the points, draw a clock) and reading an item aloud. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest extends ServerTest {
    /** The first elder's cognitive assessment, opened from the list's assess button after a real login and the cache sync. */
    static AssessmentActivityCGA2 cognitive() throws Exception {
        // Home, then the special tab's cognitive assessment list.
        return AssessmentTest.assess(ElderTest.list(TestHelper.home("zhangsan", "123456"), R.id.ll_special, R.id.ll_cognitive_assessment));
    }

    static void stroke(View v, float x1, float y1, float x2, float y2) {
        // Down, move and up at 0, 10 and 20 ms form one straight stroke through the midpoint:
        // (60,60) to (160,60) passes (110,60); coordinates are relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Opens the visuospatial item's connecting test and starts it. */
    static ActivityController<DrawLineActivity> startConnecting(AssessmentActivityCGA2 a) {
        View decor = a.getWindow().getDecorView();
        ((View) TestHelper.findByText(decor, "视空间与执行功能").getParent()).performClick();
        TestHelper.findByText(decor, "开始连线").performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // A controller instead of an activity lets a test later pause, stop and destroy the
        // screen; window focus is given as on a device.
        ActivityController<DrawLineActivity> line = Robolectric.buildActivity(DrawLineActivity.class, started).setup().windowFocusChanged(true);
        // The start button begins the test and its time limit.
        line.get().findViewById(R.id.tv_start).performClick();
        return line;
    }

    @Test
    public void drawingScreensSendTheirResultBackToTheItemAndTheClockUploadsItsPicture() throws Exception {
        AssessmentActivityCGA2 a = cognitive();
        View decor = a.getWindow().getDecorView();

        // connect the points 1-甲-2-乙…戊 in order on the board that lies over them
        DrawLineActivity line = startConnecting(a).get();
        ViewGroup board = line.findViewById(R.id.ll);
        int[] order = {R.id.tv_white_1, R.id.tv_black_1, R.id.tv_white_2, R.id.tv_black_2, R.id.tv_white_3,
                R.id.tv_black_3, R.id.tv_white_4, R.id.tv_black_4, R.id.tv_white_5, R.id.tv_black_5};
        for (int i = 0; i + 1 < order.length; i++) {
            View from = line.findViewById(order[i]), to = line.findViewById(order[i + 1]);
            // getX and getY give each point's top-left corner on the board, so a stroke runs from
            // just inside one point to just inside the next.
            stroke(board, from.getX() + 10, from.getY() + 30, to.getX() + 30, to.getY() + 10);
        }
        line.findViewById(R.id.bt_confirm).performClick();
        // Confirm sends the result back to the assessment and closes the screen.
        assertTrue(line.isFinishing());
        // The returned result is drawn on the assessment after this screen closes, hence the
        // polling.
        TestHelper.waitFor(1000, () -> TestHelper.findByText(decor, "结果：正确") != null);
        assertEquals("5889", TestHelper.findByText(decor, "结果：正确").getTag());

        // draw a clock, tick what it shows; the picture is uploaded before the result goes back
        TestHelper.findByText(decor, "开始绘制").performClick();
        PaletteWatchActivity clock = TestHelper.start(shadowOf(a).getNextStartedActivity());
        View palette = clock.findViewById(R.id.palette);
        // Two strokes and two ticked boxes; the ticks come back as the listed correct features.
        stroke(palette, 60, 60, 160, 60);
        stroke(palette, 110, 110, 110, 70);
        clock.findViewById(R.id.cb_1).performClick();
        clock.findViewById(R.id.cb_3).performClick();
        clock.findViewById(R.id.bt_finish).performClick();
        // Finishing uploads the picture before closing, which can take a while.
        TestHelper.waitFor(15000, clock::isFinishing);
        TestHelper.waitFor(1000, () -> TestHelper.findByText(decor, "正确项：轮廓,指针,") != null);
        assertEquals("5895,5897,", TestHelper.findByText(decor, "正确项：轮廓,指针,").getTag());
        byte[] picture = null;
        // Iterating over a copy keeps a late upload from changing the map mid-loop.
        for (Map.Entry<String, byte[]> e : new ArrayList<>(server.uploads.entrySet())) {
            if (e.getKey().startsWith("/image/assessment/horologe/")) picture = e.getValue();
        }
        assertNotNull(server.uploads.keySet().toString(), picture);
        // A PNG file starts with one byte and then "PNG", so bytes 1 to 3 read "PNG".
        assertEquals("PNG", new String(picture, 1, 3));
    }

    @Test
    public void backDuringTheConnectingTestAsksFirstAndThenSendsTheResult() throws Exception {
        AssessmentActivityCGA2 a = cognitive();
        View decor = a.getWindow().getDecorView();
        DrawLineActivity line = startConnecting(a).get();
        // A key down and up, as a Back press arrives; the screen asks before leaving.
        line.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        line.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back alone does not close the screen.
        assertFalse(line.isFinishing());
        assertTrue(AssessmentTest.dialogText(), AssessmentTest.dialogText().startsWith("返回后默认答完，确认返回？"));
        // Confirming leaves the test and sends it back as answered with a wrong result.
        TestHelper.findByText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(line.isFinishing());
        TestHelper.waitFor(1000, () -> TestHelper.findByText(decor, "结果：错误") != null);
        assertNotNull(TestHelper.findByText(decor, "结果：错误"));
    }

    @Test
    public void theConnectingTestsClockStopsWhenItsScreenIsClosedByTheTitlesBack() throws Exception {
        AssessmentActivityCGA2 a = cognitive();
        ActivityController<DrawLineActivity> line = startConnecting(a);
        // After the title's back icon, the controller runs the remaining lifecycle as the system
        // would.
        line.get().findViewById(R.id.iv_back).performClick();
        line.pause().stop().destroy();
        // 61 s of looper time passes the time limit; a timer still running would show its time-up
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", AssessmentTest.dialogText()); // no "时间到！" on the closed screen
    }

    @Test
    public void tappingAnItemsVoiceIconReadsItAloud() throws Exception {
        AssessmentActivityCGA2 a = cognitive();
        // The first item has words to read out, so its voice icon is shown.
        ImageView icon = a.findViewById(R.id.iv_voice); // the first item, 三词回忆, has words to read out
        assertEquals(View.VISIBLE, icon.getVisibility());
        TestHelper.waitFor(3000, () -> icon.getDrawable() != null); // its picture has loaded
        ShadowToast.reset();
        // Tapping starts the reading, shows a toast and swaps in a running frame animation.
        icon.performClick();
        TestHelper.waitFor(2000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        // 10 s of looper time lets the reading finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // as long as the stand-in takes to read it
        // When reading ends the animation is replaced by a still picture.
        TestHelper.waitFor(2000, () -> icon.getDrawable() != null && !(icon.getDrawable() instanceof AnimationDrawable));
        assertNotNull(icon.getDrawable());
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
    }
}
