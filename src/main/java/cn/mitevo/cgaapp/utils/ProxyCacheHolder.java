/*
 * Lazily builds one shared EasyThread on first request. The method is synchronized, so concurrent
 * first callers receive the same instance.
 */
package cn.mitevo.cgaapp.utils;

public class ProxyCacheHolder {
    private static com.lzh.easythread.EasyThread proxy;

    public static synchronized com.lzh.easythread.EasyThread getProxy() {
        // Singleton instance return
        if (proxy == null) {
            proxy = com.lzh.easythread.EasyThread.Builder.createSingle().build();
        }
        return proxy;
    }
}
