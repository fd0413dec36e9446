/*
 * Posts a Runnable to the main looper's queue; it always queues, even from the main thread, so the
 * task runs later, not inline.
 */
package com.meishu.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;

/** 把任务投递到主线程。 */
public final class SdkHandler {
    private SdkHandler() {
    }

    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
