/*
 * The callback of cache.b: onResponse gets every completed response, non-2xx included, and
 * onFailure gets IOExceptions, including ones thrown from onResponse.
 */
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

/** HTTP 请求回调。 */
public interface g0 {
    void onFailure(IOException e);

    void onResponse(HttpResponse<byte[]> response) throws IOException;
}
