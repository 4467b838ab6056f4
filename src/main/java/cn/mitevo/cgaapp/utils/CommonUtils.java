/*
 * Holds app helpers for several jobs: fetching an upload token into preferences, mapping the
 * stored module key to a name, and capturing a LinearLayout as one tall bitmap saved to external
 * storage and the gallery. It also fills a bean from a map through its setters and picks the
 * server address segment by module id. mapToObject relies on findField and convertValue to match
 * each key to a field and a setter.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.RespTokenEntity;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {
    public static void requestQiniuToken(Activity activity){
        // Runs only when the network is available; otherwise nothing is sent and nothing is shown.
        // A true result stores the token and its expiry in preferences, and a false result shows
        // the server message.
        if (AppUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext()))
            HttpClient.postRequest("getQiNiuToken", ApiPaths.configGetQiniuToken, new HashMap<String, Object>(), new HttpCallback() {
                @Override
                public void onStart(String tag) {

                }

                @Override
                public void onSuccess(String tag, Object obj) {
                    RespTokenEntity respTokenEntity = (RespTokenEntity) obj;
                    if (respTokenEntity.isResult()) {
                        PrefsUtils.put("qiniu_token", respTokenEntity.getToken());
                        // expire arrives as a string and must be numeric; converting it to a long
                        // makes PrefsUtils store it with putLong.
                        PrefsUtils.put("qiniu_token_expire", Long.parseLong(respTokenEntity.getExpire()));
                    } else {
                        ToastFacade.showToast(respTokenEntity.getMsg()+"");
                    }
                }

                @Override
                public void onFailure(String tag, String url, Exception e, Object obj) {
                    ToastFacade.showToast("连接服务器失败");
                }

                @Override
                public void onFinish(String tag) {

                }
            }, RespTokenEntity.class,BaseApplication.getInstance());
    }
    /**
     * 根据pref文件中存的模块获取对应的模块名
     * @return 模块名
     */
    public static String getModuleName(){
        String module = PrefsUtils.getString("module","");
        // poor becomes poverty and ablitily becomes ability, other known keys pass through, and an
        // unset or unknown key gives an empty string.
        switch (module){
            case "demand":
                return "demand";
            case "cognitive":
                return "cognitive";
            case "poor":
                return "poverty";
            case "special":
                return "special";
            case "ablitily":
                return "ability";
            default:
                return "";
        }
    }
    /**
     * 截屏并保存
     *
     * @param context
     * @param view
     */
    public static void saveScreenshot(Context context, View view, String filename) {
        // The drawing cache settings apply for this capture, and the cache is destroyed after the
        // save attempt whether or not it succeeded.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The view must be a LinearLayout, or the cast throws before any file work.
        Bitmap bitmap = captureLayout((LinearLayout) view);
        try {
            // Without mounted external storage the method throws into its own catch, so the user
            // sees the save-failed toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String tmpPath = AppPaths.assessmentDir + "/screenshot";
                File file = new File(tmpPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name gets a .PNG suffix, and an existing file with that name is overwritten.
                File f = new File(file, filename + ".PNG");
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                ToastFacade.showToast("图片保存至/Assessment/screenshot/");
                // 保存的时候插入图库并且发送广播通知文件改变防止媒体库获取过时的信息
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // This first scan broadcast carries the directory URI; the last one carries the
                // saved file's URI.
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                try {
                    // insertImage adds the file to the media store. A FileNotFoundException here
                    // is only logged, after the success toast has already shown.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), filename, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + f.getAbsolutePath())));
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastFacade.showToast("文件保存失败");
        }
        view.destroyDrawingCache();
    }
    /**
     * 生成长图
     *
     * @param layout
     * @return
     */
    public static Bitmap captureLayout(LinearLayout layout) {
        // The bitmap height is the sum of the children's measured heights plus 300, and its width
        // is the last child's measured width plus 35.
        int offset = 300;
        int childHeightMeasuredSize;
        int childWidthMeasuredSize = 0;
        // Width is measured with UNSPECIFIED, and the height spec of 0 is also UNSPECIFIED, so
        // each child reports its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = 0;
        int widthOffset = 35;
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).measure(widthMeasureSpec, 0);
            childHeightMeasuredSize = layout.getChildAt(i).getMeasuredHeight();
            heightMeasureSpec += childHeightMeasuredSize;
            childWidthMeasuredSize = layout.getChildAt(i).getMeasuredWidth();
        }
        // Example: children 400 and 600 high, with the last one 1000 wide, give a 1035 by 1300
        // bitmap.
        Bitmap quesBitmap = Bitmap.createBitmap(childWidthMeasuredSize + widthOffset, heightMeasureSpec + offset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(quesBitmap);
        canvas.drawColor(Color.WHITE);
        layout.layout(0, 0, quesBitmap.getWidth(), quesBitmap.getHeight());
        layout.draw(canvas);
        return quesBitmap;
    }

    /**
     * 获取图片文件
     *
     * @param context
     * @return
     */
    public static File getPicFile(Context context) {
        // Points to pic.jpg in the app's internal files directory; the file itself is not created
        // here.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static Object mapToObject(Map<String, Object> map, Class<?> beanClass) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // beanClass needs an accessible no-argument constructor. A null or empty map returns that
        // fresh instance unchanged.
        Object object = beanClass.newInstance();

        if (map == null || map.size() <= 0)
            return object;

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Example: key userName becomes setUserName. Keys must be non-empty for substring to
            // work.
            String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);

            // Keys with no matching field in the class or its superclasses are skipped.
            Field field = findField(beanClass, key);
            if (field == null)
                continue;

            value = convertValue(value, field.getType());

            try {
                // getMethod finds only a public setter taking the field's exact type. If there is
                // none, the error is logged and the key is skipped.
                Method setMethod = beanClass.getMethod(methodName, field.getType());
                setMethod.invoke(object, value);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private static Field findField(Class<?> beanClass, String key) {
        // Recursion stops at Object, whose fields are never searched, and at a null superclass.
        if (Object.class.getName().equals(beanClass.getName()))
            return null;

        Field[] fields = beanClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals(key))
                return field;
        }

        Class<?> superClass = beanClass.getSuperclass();
        if (superClass != null)
            return findField(superClass, key);

        return null;
    }

    /**
     * Numeric fields are parsed from the value's text, so "12" for an int field becomes 12. The
     * text must parse as that type: 3.0 for an int field throws NumberFormatException. Other types
     * are returned as is.
     */
    private static Object convertValue(Object value, Class<?> type) {
        if (Long.class.getName().equals(type.getName()) || long.class.getName().equals(type.getName())) {
            return Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(type.getName()) || int.class.getName().equals(type.getName())) {
            return Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(type.getName()) || float.class.getName().equals(type.getName())) {
            return Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(type.getName()) || double.class.getName().equals(type.getName())) {
            return Double.parseDouble(value.toString());
        }

        return value;
    }

    /**
     * Ids 0 to 4 each set a server address segment; any other id leaves the current value
     * unchanged.
     */
    public static void setModule(int id){
        switch (id){
            case 0:
                BaseApplication.serverAddress = "screening";
                break;
            case 1:
                BaseApplication.serverAddress = "special";
                break;
            case 2:
                BaseApplication.serverAddress = "ltcDemand";
                break;
            case 3:
                BaseApplication.serverAddress = "skin";
                break;
            case 4:
                BaseApplication.serverAddress = "cognitive";
                break;
        }
    }
}
