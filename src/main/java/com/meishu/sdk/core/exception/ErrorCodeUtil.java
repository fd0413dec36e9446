/*
 * Holds the error code h passes to onFail when a download or its file write fails.
 */
package com.meishu.sdk.core.exception;

public final class ErrorCodeUtil {
    /** 素材加载失败 */
    public static final int RES_LOAD_ERROR = 30003;

    private ErrorCodeUtil() {
    }
}
