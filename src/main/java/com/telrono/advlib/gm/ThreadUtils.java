/*
 * Runs the adapters' work off the calling thread: a pool for requests, and a post to the main
 * thread, handed over from the pool, for view work.
 */
package com.telrono.advlib.gm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "adapter-pool");
        t.setDaemon(true);
        return t;
    });

    private ThreadUtils() {
    }

    public static void runOnThreadPool(Runnable r) {
        POOL.execute(r);
    }

    public static void runOnUIThreadByThreadPool(Runnable r) {
        POOL.execute(() -> new Handler(Looper.getMainLooper()).post(r));
    }
}
