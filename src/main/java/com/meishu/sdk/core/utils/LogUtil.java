/*
 * Thin wrappers over android.util.Log: d logs at debug level, dev at verbose level.
 */
package com.meishu.sdk.core.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** 开发日志 */
    public static void dev(String tag, String msg) {
        Log.v(tag, msg);
    }
}
