package cn.mitevo.cgaapp.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Cancels the in-flight calls of HttpClient whose request is tagged with the given object.
 */
public class RequestManager {

    public static void cancel(Object tag) {
        Dispatcher dispatcher = HttpClient.getInstance().mOkHttpClient.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
