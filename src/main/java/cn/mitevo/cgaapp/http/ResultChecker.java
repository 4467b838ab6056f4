/*
 * On the main thread, after a rejected response, reads its result field and branches on the value
 * "001".
 */
package cn.mitevo.cgaapp.http;

import android.content.Context;

import cn.mitevo.cgaapp.utils.JsonUtils2;

public class ResultChecker {
    public static void checkResult(String methodName, String json, Context context) {
        String result = JsonUtils2.optJsonField(json, "result");
        if ("001".equals(result)) {
            isSuccess(methodName);
        }


    }

    private static boolean isSuccess(String methodName) {
        return true;
    }
}
