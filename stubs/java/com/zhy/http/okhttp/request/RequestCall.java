// Stand-in for okhttputils' request.RequestCall (not served by any registry): runs the request on
// OkHttp's threads and delivers the callback's events on the main thread; a reply that is not 2xx
// goes to onError with the response.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) { this.request = request; }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(request, 0);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) { error(call, null, e); }

            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("request failed, response's code is : " + response.code());
                    final T result = callback.parseNetworkResponse(response, 0);
                    main.post(new Runnable() {
                        public void run() { callback.onResponse(result, 0); }
                    });
                } catch (Exception e) {
                    error(call, response, e);
                } finally {
                    response.close();
                }
            }

            private void error(final Call call, final Response response, final Exception e) {
                main.post(new Runnable() {
                    public void run() { callback.onError(call, response, e, 0); }
                });
            }
        });
    }
}
