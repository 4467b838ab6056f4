// Stand-in for okhttputils' callback.Callback as the app's modified copy has it (not served by any
// registry): onError gets the response too, and validateError turns a failure into a message.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {}

    public void inProgress(float progress, long total, int id) {}

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public String validateError(Exception e, Response response) {
        return response != null && !response.isSuccessful() ? "HTTP " + response.code() : String.valueOf(e.getMessage());
    }
}
