package cn.mitevo.cgaapp.http;

/**
 * define HTTP callback
 */
public interface HttpCallback {

    void onSuccess(String methodName, Object result);

    /**
     * 请求失败
     *
     * @param requestMethodName 接口名
     * @param errorMessage      请求失败提示信息
     * @param e                 失败时的异常，可为空
     * @param responseString    服务器返回原始数据
     */
    void onFailure(String requestMethodName, String errorMessage, Exception e, Object responseString);

    /**
     * Called directly on the requesting thread before the call is queued; the other methods run on
     * the main thread.
     */
    void onStart(String requestMethodName); // 开始请求网络

    void onFinish(String requestMethodName);
}
