/*
 * Connects the update_app HttpManager download hook to OkHttpUtils. A GET on the URL is written by
 * a FileCallBack into the given directory under saveName. Its progress, error and completion
 * events are passed on to the update_app FileCallback.
 */
package cn.mitevo.cgaapp.http;

import android.support.annotation.NonNull;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader implements com.vector.update_app.HttpManager {

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String saveName, @NonNull final com.vector.update_app.HttpManager.FileCallback callback) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, saveName)
                {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The super call lets FileCallBack run its own progress handling first,
                        // and then progress and total are forwarded.
                        super.inProgress(progress, total, id);
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The exception and the raw response both go to validateError, and what
                        // the update library receives is its result.
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }

                    // Left empty, so nothing runs before the request is sent.
                    @Override
                    public void onBefore(Request request, int id) {
                    }
                });
    }

}
