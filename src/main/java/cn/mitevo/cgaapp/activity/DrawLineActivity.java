/*
 * Runs a timed copying task in which nine expected segments link ten labels in the order white1,
 * black1, white2 and so on to black5. onWindowFocusChanged derives those segments from the
 * laid-out labels and lays a DrawView over the container. isAnswerCorrect then compares the lines
 * collected in drawView.lines against those segments. Submission comes from the confirm button,
 * from the second button of the back-key dialog, or from dismissing the dialog shown when the
 * 60-second countdown ends. Each of these paths runs submitResult, which broadcasts
 * assessment.drawLine with an isRight flag, stops the timer and finishes the screen. The cancel
 * button removes the last drawn line.
 */
package cn.mitevo.cgaapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.widget.linewidget.DrawView;
import cn.mitevo.cgaapp.widget.linewidget.LineSegment;

import com.mitevo.cus_dialog.anim.show.ShowAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.dialog.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class DrawLineActivity extends BaseActivity {

    private TextView tvWhite1;
    TextView tvBlack1, tvWhite2, tvBlack2, tvWhite3, tvBlack3, tvWhite4, tvBlack4, tvWhite5, tvBlack5;
    Button btConfirm, btCancle;

    private DrawView drawView;
    /**
     * Filled once in onWindowFocusChanged; entry i must match the i-th line the user drew.
     */
    private List<LineSegment> expectedLines;
    private TextView tvStart, tvTiming;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawline;
    }

    @Override
    public void onRetry() {

    }

    /**
     * Reads drawView.lines, so it relies on drawView having been created in onWindowFocusChanged.
     * Cancelling the timer here keeps onFinish from submitting a second time after a button has
     * already submitted.
     */
    private void submitResult() {
        Intent intent = new Intent();
        intent.setAction("assessment.drawLine");
        boolean isRight = isAnswerCorrect(drawView.lines);
        intent.putExtra("isRight", isRight);
        sendBroadcast(intent);
        Log.e("绘制是否正确", isRight + "");
        stopTimer();
        finish();
    }

    @Override
    public void initView() {
        setTitleText("图形临摹");
        tvStart = findViewById(R.id.tv_start);
        tvTiming = findViewById(R.id.tv_timing);
        rlContainer = findViewById(R.id.ll);
        tvWhite1 = findViewById(R.id.tv_white_1);
        tvBlack1 = findViewById(R.id.tv_black_1);
        tvWhite2 = findViewById(R.id.tv_white_2);
        tvBlack2 = findViewById(R.id.tv_black_2);
        tvWhite3 = findViewById(R.id.tv_white_3);
        tvBlack3 = findViewById(R.id.tv_black_3);
        tvWhite4 = findViewById(R.id.tv_white_4);
        tvBlack4 = findViewById(R.id.tv_black_4);
        tvWhite5 = findViewById(R.id.tv_white_5);
        tvBlack5 = findViewById(R.id.tv_black_5);
        btConfirm = findViewById(R.id.bt_confirm);
        btCancle = findViewById(R.id.bt_cancle);
        expectedLines = new ArrayList<>();
        // Kept in the same white/black alternation as the expected segments before the list is
        // handed to DrawView.
        textViews = new ArrayList<>();
        textViews.add(tvWhite1);
        textViews.add(tvBlack1);
        textViews.add(tvWhite2);
        textViews.add(tvBlack2);
        textViews.add(tvWhite3);
        textViews.add(tvBlack3);
        textViews.add(tvWhite4);
        textViews.add(tvBlack4);
        textViews.add(tvWhite5);
        textViews.add(tvBlack5);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoLastLine();
            }
        });
        // The countdown starts only on this tap, and the start label is hidden so it can't be
        // tapped again to restart the countdown.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
                tvStart.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts down 60 seconds with a tick every second. It is created as a field initializer, so
     * stopTimer can be called even if the countdown never started.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override

        public void onTick(long millisUntilFinished) {

            // E.g. 59000 ms left shows 00:59.
            tvTiming.setText(formatTime(millisUntilFinished));

        }

        @Override

        public void onFinish() {

            tvTiming.setText("00:00");
            // Submission waits for this dialog to close: its one listed button dismisses it, and
            // the dismiss listener then calls submitResult.
            final MessageDialog dialog = new MessageDialog(DrawLineActivity.this);
            dialog.content("时间到！")
                    .buttonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                    .buttonMode(0)
                    .textSize(23)
                    .showAnimation(new ShowAnimation())
                    .show();
            dialog.setOnButtonClickListeners(new OnButtonClickListener[]{new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    dialog.dismiss();
                }
            }});
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    submitResult();
                }
            });

        }

    };

    /**
     * Whole seconds only, the leftover milliseconds dropped: 59999 ms gives 59 s, shown as 00:59;
     * 125000 ms gives m=2 and s=5, shown as 02:05. Minutes of 10 or more print without a leading
     * zero.
     */
    public String formatTime(long millisUntilFinished) {

        long second = millisUntilFinished / 1000;

        int m = (int) (second / 60);

        int s = (int) (second % 60);

        if (m < 10) {
            if (s < 10) {
                return "0" + m + ":0" + s;

            } else {
                return "0" + m + ":" + s;

            }

        } else {
            if (s < 10) {
                return m + ":0" + s;

            } else {
                return m + ":" + s;

            }

        }

    }

    public void stopTimer() {
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running when the screen closes by the title's back icon would fire
        // later and submit.
        stopTimer();
        super.onDestroy();
    }

    public void startTimer() {
        countDownTimer.start();
    }

    /**
     * Container found in initView by R.id.ll; the DrawView is added to it at full width and
     * height.
     */
    RelativeLayout rlContainer;

    private List<TextView> textViews;

    @Override

    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Build the target lines and the drawing view only once, after the layout has been measured
        if (!hasFocus || drawView != null) {
            return;
        }

        // Segment ends are label centres from getX/getY, which are relative to each label's
        // parent. Segment k runs from label k to label k+1 in the white/black order.
        LineSegment lineSegment1 = new LineSegment(tvWhite1.getX() + tvWhite1.getWidth() / 2, tvWhite1.getY() + tvWhite1.getHeight() / 2, tvBlack1.getX() + tvBlack1.getWidth() / 2, tvBlack1.getY() + tvBlack1.getHeight() / 2);
        LineSegment lineSegment2 = new LineSegment(tvBlack1.getX() + tvBlack1.getWidth() / 2, tvBlack1.getY() + tvBlack1.getHeight() / 2, tvWhite2.getX() + tvWhite2.getWidth() / 2, tvWhite2.getY() + tvWhite2.getHeight() / 2);
        LineSegment lineSegment3 = new LineSegment(tvWhite2.getX() + tvWhite2.getWidth() / 2, tvWhite2.getY() + tvWhite2.getHeight() / 2, tvBlack2.getX() + tvBlack2.getWidth() / 2, tvBlack2.getY() + tvBlack2.getHeight() / 2);
        LineSegment lineSegment4 = new LineSegment(tvBlack2.getX() + tvBlack2.getWidth() / 2, tvBlack2.getY() + tvBlack2.getHeight() / 2, tvWhite3.getX() + tvWhite3.getWidth() / 2, tvWhite3.getY() + tvWhite3.getHeight() / 2);
        LineSegment lineSegment5 = new LineSegment(tvWhite3.getX() + tvWhite3.getWidth() / 2, tvWhite3.getY() + tvWhite3.getHeight() / 2, tvBlack3.getX() + tvBlack3.getWidth() / 2, tvBlack3.getY() + tvBlack3.getHeight() / 2);
        LineSegment lineSegment6 = new LineSegment(tvBlack3.getX() + tvBlack3.getWidth() / 2, tvBlack3.getY() + tvBlack3.getHeight() / 2, tvWhite4.getX() + tvWhite4.getWidth() / 2, tvWhite4.getY() + tvWhite4.getHeight() / 2);
        LineSegment lineSegment7 = new LineSegment(tvWhite4.getX() + tvWhite4.getWidth() / 2, tvWhite4.getY() + tvWhite4.getHeight() / 2, tvBlack4.getX() + tvBlack4.getWidth() / 2, tvBlack4.getY() + tvBlack4.getHeight() / 2);
        LineSegment lineSegment8 = new LineSegment(tvBlack4.getX() + tvBlack4.getWidth() / 2, tvBlack4.getY() + tvBlack4.getHeight() / 2, tvWhite5.getX() + tvWhite5.getWidth() / 2, tvWhite5.getY() + tvWhite5.getHeight() / 2);
        LineSegment lineSegment9 = new LineSegment(tvWhite5.getX() + tvWhite5.getWidth() / 2, tvWhite5.getY() + tvWhite5.getHeight() / 2, tvBlack5.getX() + tvBlack5.getWidth() / 2, tvBlack5.getY() + tvBlack5.getHeight() / 2);
        expectedLines.add(lineSegment1);
        expectedLines.add(lineSegment2);
        expectedLines.add(lineSegment3);
        expectedLines.add(lineSegment4);
        expectedLines.add(lineSegment5);
        expectedLines.add(lineSegment6);
        expectedLines.add(lineSegment7);
        expectedLines.add(lineSegment8);
        expectedLines.add(lineSegment9);

        // Created only after the nine reference segments exist, so drawing can't begin before
        // isAnswerCorrect has them to compare against.
        drawView = new DrawView(this, textViews);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        drawView.setLayoutParams(lp);

        rlContainer.addView(drawView);

    }

    /**
     * Needs exactly nine drawn segments in drawing order, each with endpoints exactly equal to the
     * reference ones; any extra, missing or out-of-order line fails. E.g. drawing black1 to white1
     * first swaps start and end, so it is marked wrong.
     */
    private boolean isAnswerCorrect(List<LineSegment> userLines) {
        if (userLines.size() != 9) {
            return false;
        }
        for (int i = 0; i < userLines.size(); i++) {
            LineSegment userLine = userLines.get(i);
            LineSegment expectedLine = expectedLines.get(i);
            if (userLine.startX() != expectedLine.startX() || userLine.startY() != expectedLine.startY()
                    || userLine.endX() != expectedLine.endX() || userLine.endY() != expectedLine.endY()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the most recent line and redraws; nothing happens when no line has been drawn yet.
     */
    private void undoLastLine() {
        if (drawView.lines.size() > 0) {
            drawView.lines.remove(drawView.lines.size() - 1);
            drawView.invalidate();
        }
    }

    /**
     * The back key is consumed here, so leaving goes through the confirm dialog instead of closing
     * the screen directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showBackConfirmDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.content("返回后默认答完，确认返回？")
                .buttonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .buttonMode(1)
                .textSize(23)
                .showAnimation(new ShowAnimation())
                .show();
        // The first button only closes the dialog and the task goes on. The second closes it and
        // submits whatever has been drawn, so leaving counts as finishing.
        dialog.setOnButtonClickListeners(new OnButtonClickListener[]{
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                    }
                },
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                        submitResult();
                    }
                }
        });
    }

    @Override
    public void initData() {

    }

}
