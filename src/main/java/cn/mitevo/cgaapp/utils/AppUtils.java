/*
 * Static helpers shared across the app: density conversion, writing bitmaps and downloaded HTTP
 * bodies to files, making view trees read-only, Gson parsing, date and time text, app version and
 * device strings, phone and email checks, and network state. When writing fails, the file helpers
 * print the exception and return null.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.mitevo.cgaapp.base.BaseApplication;
import okhttp3.Response;

public class AppUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5 instead of 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 保存到评估文件夹；带透明的图（签名、画板）存PNG，其余存JPEG。失败返回null
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        boolean png = bitmap.hasAlpha();
        File dir = BaseApplication.getInstance().getAssessmentDir();
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 80, which applies only to JPEG.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载的文档存到外部存储的Document_Assessment文件夹，DocumentListActivity在那里查找缓存
     */
    public static File downloadFile(String name, Response response) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Document_Assessment");
        dir.mkdirs();
        File file = new File(dir, name);
        // An existing file with the same name is overwritten; the body is streamed in 8 KB chunks,
        // so a large file is never held in memory whole.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written file so that a later lookup by name does not find a
            // truncated document.
            file.delete();
            return null;
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 递归禁用所有子控件（只读显示）
     */
    public static void disableViews(ViewGroup group) {
        // Only descendants are disabled; the group passed in keeps its own enabled state.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(false);
            if (child instanceof ViewGroup) {
                disableViews((ViewGroup) child);
            }
        }
    }

    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Gson returns null for empty input, which becomes an empty map; JSON numbers come back as
        // Double, and malformed JSON throws.
        return map == null ? new HashMap<String, Object>() : map;
    }

    public static String formatShortDate(Date date) {
        // A new formatter on each call means no SimpleDateFormat state is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    public static String getDeviceInfo() {
        return DeviceInfo.getBrand() + " " + DeviceInfo.getModel() + " Android " + DeviceInfo.getOsVersion();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty name and to code 0 when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValidMobileNumber(String mobile) {
        // Accepts exactly 11 digits starting with 1 and with a second digit from 3 to 9; null or
        // any other text also shows a toast.
        boolean valid = mobile != null && mobile.matches("^1[3-9]\\d{9}$");
        if (!valid) {
            ToastHelper.showToast("手机号格式不正确");
        }
        return valid;
    }

    public static boolean isEmail(String email) {
        // The part after @ needs at least one dot-separated label after its first label, so a
        // domain with no dot is rejected.
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
