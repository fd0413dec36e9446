/*
 * A shared background executor. r0.b.a is the one static instance, and a queues work on a cached
 * pool that starts threads on demand and reuses idle ones.
 */
package com.meishu.sdk.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台线程池。 */
public class r0 {
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ms-pool");
        // Daemon threads do not keep the JVM alive, so pending downloads never hold up exit.
        t.setDaemon(true);
        return t;
    });

    public void a(Runnable r) {
        pool.execute(r);
    }

    public static class b {
        public static final r0 a = new r0();
    }
}
