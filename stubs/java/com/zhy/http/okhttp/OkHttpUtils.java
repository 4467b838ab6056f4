// Stand-in for hongyang okhttputils 2.6.x as the app's copy has it (com.zhy.http.okhttp, modified,
// not served by any registry): request builders over the real OkHttp 3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() { return INSTANCE; }

    public OkHttpClient getOkHttpClient() { return client; }

    public static GetBuilder get() { return new GetBuilder(); }

    public static PostStringBuilder postString() { return new PostStringBuilder(); }
}
