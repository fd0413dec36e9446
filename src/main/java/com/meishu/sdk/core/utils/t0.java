/*
 * Returns the video size limit in bytes: 100 × 1024 × 1024 = 104857600, computed as long.
 */
package com.meishu.sdk.core.utils;

public final class t0 {
    private t0() {
    }

    /** 视频素材大小上限（字节） */
    public static long a() {
        return 100L * 1024 * 1024;
    }
}
