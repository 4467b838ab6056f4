/*
 * TextView that counts down with a CountDownTimer ticking each second. start cancels any earlier
 * timer first, so only one timer runs per view. cancel stops the timer and drops it, and it is the
 * way to stop updates.
 */
package cn.mitevo.cgaapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Counts down, once a second, to the consultation's order time ("yyyy-MM-dd HH:mm:ss").
 */
@SuppressLint("AppCompatCustomView")
public class CountDownView extends TextView {
    private CountDownTimer timer;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(String orderTime) {
        cancel();
        long left;
        try {
            // The time is parsed with the China locale; unparseable text blanks the view and
            // starts no timer.
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(orderTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            setText("");
            return;
        }
        // A time already past gives left <= 0, and CountDownTimer then calls onFinish at once
        // without ticking.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millis) {
                long s = millis / 1000;
                // 90061 s left shows as 1天01:01:01, because 90061 / 86400 = 1 day, 90061 / 3600 %
                // 24 = 1, 90061 / 60 % 60 = 1 and 90061 % 60 = 1.
                setText(String.format(Locale.CHINA, "距开始 %d天%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                setText("会诊已开始");
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
