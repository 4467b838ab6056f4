package cn.mitevo.cgaapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.mitevo.cgaapp.base.BaseApplication;

public class ToastHelper {
    private static Toast toast = null;

    /**
     * Toast提示
     */
    public static void showToast(String text) {
        Context ctx = BaseApplication.getInstance().getApplicationContext();
        // The main thread is recognised by its name "main".
        if ("main".equals(Thread.currentThread().getName())) {
            showToastInternal(ctx, text, Toast.LENGTH_SHORT);
        } else {
            // prepare throws if this thread already has a Looper. loop() blocks the calling thread
            // until that Looper quits.
            Looper.prepare();
            showToastInternal(ctx, text, Toast.LENGTH_SHORT);
            Looper.loop();
        }
    }

    public static void showLongToast(String text) {
        Context ctx = BaseApplication.getInstance().getApplicationContext();
        if ("main".equals(Thread.currentThread().getName())) {
            showToastInternal(ctx, text, Toast.LENGTH_LONG);
        } else {
            Looper.prepare();
            showToastInternal(ctx, text, Toast.LENGTH_LONG);
            Looper.loop();
        }
    }

    @SuppressLint("ShowToast")
    private static void showToastInternal(Context ctx, CharSequence text, int duration) {
        // One Toast is reused. Its duration is fixed at creation, so later short or long requests
        // keep the first duration.
        if (toast == null) {
            toast = Toast.makeText(ctx, text, duration);
        }

        toast.setText(text);
        toast.show();
    }
}
