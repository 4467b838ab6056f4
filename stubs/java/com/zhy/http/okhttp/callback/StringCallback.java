// Stand-in for okhttputils' callback.StringCallback as the app's copy has it (not served by any
// registry): the body text, delivered to onResponse(Object, int).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception { return response.body().string(); }
}
