/*
 * Pairs an HTTP status with a body; statuses 200 to 299 count as success, and getErrorCode returns
 * the status in every case.
 */
package com.meishu.sdk.core.domain;

public class HttpResponse<T> {
    private final int code;
    private final T responseBody;

    public HttpResponse(int code, T responseBody) {
        this.code = code;
        this.responseBody = responseBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getErrorCode() {
        return code;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
