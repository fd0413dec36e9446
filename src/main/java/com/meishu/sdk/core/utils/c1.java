/*
 * Returns the ms_cache folder under java.io.tmpdir, creating it when missing, on every call.
 */
package com.meishu.sdk.core.utils;

import java.io.File;

/** 素材缓存目录。 */
public final class c1 {
    private c1() {
    }

    public static File c() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "ms_cache");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
