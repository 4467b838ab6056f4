/*
 * Shows toasts through one shared Toast built on the application context, so a new message
 * replaces the current text instead of stacking. Calls from the main thread show it directly;
 * other threads post the work to the main looper.
 */
package cn.mitevo.cgaapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.mitevo.cgaapp.base.BaseApplication;

public class ToastHelper {
    private static Toast toast = null;

    /**
     * Toast提示
     */
    public static void showToast(final String text) {
        final Context ctx = BaseApplication.getInstance().getApplicationContext();
        // The main thread is recognised by its thread name, not by comparing loopers.
        if ("main".equals(Thread.currentThread().getName())) {
            showToastInternal(ctx, text, Toast.LENGTH_SHORT);
        } else {
            // Another thread hands the toast to the main thread and goes on with its work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(ctx, text, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    public static void showLongToast(final String text) {
        final Context ctx = BaseApplication.getInstance().getApplicationContext();
        if ("main".equals(Thread.currentThread().getName())) {
            showToastInternal(ctx, text, Toast.LENGTH_LONG);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(ctx, text, Toast.LENGTH_LONG);
                }
            });
        }
    }

    @SuppressLint("ShowToast")
    private static void showToastInternal(Context ctx, CharSequence text, int duration) {
        // The toast is created once, so its duration comes from that first call; later calls only
        // change the text and show it again.
        if (toast == null) {
            toast = Toast.makeText(ctx, text, duration);
        }

        toast.setText(text);
        toast.show();
    }
}
