/*
 * Wraps Gson and org.json to turn JSON text into objects, turn maps into JSON text, and read
 * single fields from a JSON response. parseJsonOrNull is the lenient path: it returns null on
 * empty input or on any parse failure, which it logs, and fromJson delegates to it.
 * parseJsonUnchecked lets Gson exceptions reach the caller. isSuccessResponse and optJsonField
 * parse with org.json instead and read one field each.
 */
package cn.mitevo.cgaapp.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GSON json工具包装类
 */
public class JsonUtils2 {
    /**
     * 将JSON字符串转换为对象，转换失败会有异常日志。
     * @param json  被转换的json字符串
     * @param clazz 目标对象的class
     * @param desc  转换的描述说明
     * @param <T> 泛型
     * @return 返回转换后的对象
     */
    public static <T> T parseJsonOrNull(String json, Class<T> clazz, String desc) {

        // Null or empty input returns null at once, before a Gson instance is built.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        if (!TextUtils.isEmpty(desc)) {
        }

        Gson gson = builder.create();
        try {
            // Any Gson failure, such as malformed text or a type mismatch, is caught, printed, and
            // logged with the input and target class name, then control falls through to return
            // null.
            return gson.fromJson(json, clazz);
        }catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(json + " 无法转换为 " + clazz.getName() + " 对象!", e);
        }

        return null;
    }

    /**
     * 将JSON转换为对象，转换失败返回 null。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseJsonOrNull(json, clazz, null);
    }

    /**
     * 将参数转换为JSON字符串
     */
    public static String toJsonString(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    /**
     * 检查JSON字符串的code域值是否为200，200表示执行成功
     * @param json 要检查的JSON
     * @return true表示为正常的返回结果
     */
    public static boolean isSuccessResponse(String json) throws JSONException {

        // The JSONObject is built outside the try, so a malformed string throws JSONException to
        // the caller instead of producing false.
        JSONObject jsonObject = new JSONObject(json);

        try {
            // A missing or non-numeric code throws inside the try and ends as false, as does any
            // code other than 200.
            if (jsonObject.getInt("code") == 200) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 提取JSON字符串中的指定字段
     * @param json JSON字符串
     * @param fieldName 域名
     * @return 字段值，字段不存在时为"0"，解析失败时为空串
     */
    public static String optJsonField(String json, String fieldName) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An absent field gives "0", while unparseable JSON is caught below and gives "".
            return jsonObject.optString(fieldName, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 转换失败会抛出异常
     */
    public static <T> T parseJsonUnchecked(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
