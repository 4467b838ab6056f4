/*
 * Sends each API call as a JSON POST through one shared OkHttp client and reports the outcome to
 * an HttpCallback. postRequest adds the common fields and the base URL, doRequest logs and builds
 * the request, and enqueueCall queues it. OkHttp's background callback reads and parses the body
 * and posts the result callbacks to the main thread through one Handler. Only onStart runs on the
 * thread that started the request.
 */
package cn.mitevo.cgaapp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * http request call
 */
public class HttpClient {
    /**
     * Shared by all requests through the singleton, so the 50-second timeouts apply to every call.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper. onSuccess, onFailure, onFinish and the ResultChecker pass are all
     * posted through it, and its queue runs them in posting order.
     */
    private Handler mainHandler;
    private static HttpClient instance;
    /**
     * In this class it is only used to parse responses into the caller's result class;
     * buildRequest serializes request bodies with a new Gson each time.
     */
    private Gson gson;

    public List<String> pendingRequests = new ArrayList<>();

    public HttpClient() {

        // Connect and read each time out after 50 seconds. A timeout reaches onFailure with the
        // network message and a null response string.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS);

        this.mOkHttpClient = builder.build();
        this.mainHandler = new Handler(Looper.getMainLooper());

        gson = new Gson();
    }


    /**
     * Creates the instance lazily under the class lock, and checks for null a second time inside
     * the lock so that two threads racing past the first check still build one client.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null)
                    instance = new HttpClient();
            }
        }
        return instance;
    }

    public static void postRequest(final String methodName, final String path, Map<String, Object> params,
                                   final HttpCallback callback, final Class resultClass, final Context context) {
        if (params == null) {
            params = new HashMap<>();
        }

        // put overwrites anything the caller supplied. operaterId becomes the stored userId, or -1
        // when none is stored, and clientType becomes "1", except on the index-title path below.
        params.put("operaterId", PrefsUtils.getInt("userId", -1));
        params.put("clientType", "1");
        params.put("deviceInfo", AppUtils.getDeviceInfo());

        // the index title request is sent without any parameters
        if ("/cgaApp/indexTitle".equals(path)) {
            // The clear comes after the common fields are added, so this path sends the empty JSON
            // object {}.
            params.clear();
        }

        // Plain concatenation: no separator is added or removed between apiBaseUrl and path.
        String fullPath = ApiPaths.apiBaseUrl + path;

        getInstance().doRequest(methodName, fullPath, params, callback, resultClass, context);
    }

    //对数据请求进行封装,
    private void doRequest(final String methodName, final String path, Map<String, Object> params,
                           final HttpCallback callback, final Class resultClass, Context context) {

        if (params != null) {
            LogUtils.e("===doRequest===" + path + "  >>>params:"
                    + JsonUtils2.toJsonString(params));
        }

        Request request = buildRequest(path, params, callback);
        enqueueCall(path, methodName, callback, request, resultClass, context);
    }

    private Request buildRequest(String path, Map<String, Object> params, HttpCallback callback) {

        // FormBody.create is RequestBody's static create with a JSON media type, so the body is
        // the Gson JSON of the map, for example {"operaterId":5,"clientType":"1",...}, and not
        // form-encoded fields.
        RequestBody formBody = FormBody.create(MediaType.parse
                ("application/json; charset=utf-8"), new Gson().toJson(params));

        return new Request.Builder()
                .url(path)
                .post(formBody)
                .tag(callback)
                .build();
    }

    //对请求到的数据返回的数据进行处理，并向UI层返回数据
    private void enqueueCall(final String path, final String methodName,
                             final HttpCallback callback, Request request, final Class resultClass, final Context context) {

        // Called directly rather than posted, so onStart runs synchronously on the calling thread
        // before the call is queued.
        notifyStart(methodName, callback);

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No body exists on this path, so responseString is null, and onFinish is posted
                // right after the failure.
                notifyFailure(methodName, e, "请检测网络", null, callback);
                notifyFinish(methodName, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Runs on OkHttp's background thread. string() reads the whole body and closes
                    // it, and an IOException it throws is caught below.
                    String responseString = response.body().string();

                    LogUtils.e("===doResponse===" + path + " >>>response:" + responseString);

                    // A rejected response gets both onFailure with the server's msg field and a
                    // ResultChecker pass. The check is posted after the failure.
                    if (JsonUtils2.isSuccessResponse(responseString)) {
                        // Gson maps the whole response onto resultClass. A malformed body throws
                        // JsonParseException or one of its subclasses.
                        Object result = gson.fromJson(responseString,
                                resultClass);
                        notifySuccess(methodName, result, responseString, callback);
                    } else {
                        notifyFailure(methodName, null, JsonUtils2.optJsonField(responseString, "msg"), responseString, callback);
                        notifyResult(methodName, responseString, context);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    notifyFailure(methodName, e, "数据解析错误", null, callback);
                    LogUtils.e("doResponse-->>com.google.gson.JsonParseException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSONException is a checked exception, so inside this try it can only come
                    // from the JsonUtils2 calls.
                    notifyFailure(methodName, e, "内部服务错误", null, callback);
                    LogUtils.e("doResponse-->>" + e.getLocalizedMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    // This covers a body read that fails after the response headers arrived, and
                    // it is reported with the same message as a connection failure.
                    notifyFailure(methodName, e, "请检测网络", null, callback);
                }

                // Posted after the outcome, so onFinish follows onSuccess or onFailure. If
                // onSuccess throws, its onFailure is posted later and so arrives after onFinish.
                notifyFinish(methodName, callback);
            }
        });
    }

    /**
     * Posted rather than called, so ResultChecker gets the Context on the main thread.
     */
    private void notifyResult(final String methodName, final String responseString, final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultChecker.checkResult(methodName, responseString, context);
            }
        });
    }


    private void notifyStart(final String methodName, final HttpCallback callback) {
        callback.onStart(methodName);
    }

    /**
     * Exceptions thrown by onFailure are caught, so they do not escape the main-thread runnable.
     */
    private void notifyFailure(final String methodName, final Exception e,
                               final String errorMessage, final String responseString, final HttpCallback callback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFailure(methodName, errorMessage, e, responseString);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    private void notifySuccess(final String methodName, final Object result,
                               final String responseString, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If onSuccess throws, the exception's message and the raw response are reported
                // through onFailure and do not escape on the main thread.
                try {
                    callback.onSuccess(methodName, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure(methodName, e, e.getLocalizedMessage(), responseString,
                            callback);
                }
            }
        });
    }

    private void notifyFinish(final String methodName, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(methodName);
            }
        });
    }


}
