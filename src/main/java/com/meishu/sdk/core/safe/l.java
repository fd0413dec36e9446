/*
 * A Runnable whose run calls safeRun and prints any Throwable instead of propagating it, so one
 * failing task does not break the thread running it.
 */
package com.meishu.sdk.core.safe;

/** 捕获异常的 Runnable。 */
public abstract class l implements Runnable {
    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
