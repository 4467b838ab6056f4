package cn.mitevo.cgaapp.utils;

public class ProxyCacheHolder {
    private static com.b.a.g proxy;

    /**
     * synchronized so concurrent first calls still build only one proxy.
     */
    public static synchronized com.b.a.g getProxy() {
        // Singleton instance return
        if (proxy == null) {
            proxy = com.b.a.g.a_2.os().ot();
        }
        return proxy;
    }
}
