/*
 * Drives a text view's label from a CountDownTimer. The public finished flag turns true at the
 * end, and nothing here sets it back to false.
 */
package cn.mitevo.cgaapp.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：显示剩余秒数，结束后显示“重新获取”并把finished置为true
 */
public class VerifyCodeTimer extends CountDownTimer {
    public boolean finished;
    private final TextView textView;

    public VerifyCodeTimer(TextView textView, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59999 ms left shows as 59s.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        finished = true;
        textView.setText("重新获取");
        textView.setTextColor(Color.parseColor("#ff2b7be4"));
    }
}
