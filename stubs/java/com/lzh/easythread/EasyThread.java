// Stand-in for EasyThread (com.lzh.easythread, served only by jitpack): an Executor on one background
// thread; setDelay delays the next execute once.
package com.lzh.easythread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class EasyThread implements Executor {
    private final ScheduledExecutorService pool;
    private long delayMillis;

    private EasyThread(ScheduledExecutorService pool) { this.pool = pool; }

    public synchronized EasyThread setDelay(long time, TimeUnit unit) {
        delayMillis = unit.toMillis(time);
        return this;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        pool.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        delayMillis = 0;
    }

    public static class Builder {
        public static Builder createSingle() { return new Builder(); }

        public EasyThread build() {
            return new EasyThread(Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "EasyThread");
                    t.setDaemon(true);
                    return t;
                }
            }));
        }
    }
}
