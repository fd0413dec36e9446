/*
 * Receives a download's outcome: onSuccess with the url and result, or onFail with a code and
 * message.
 */
package com.meishu.sdk.core.bquery;

/** 资源下载回调。 */
public interface i<T> {
    void onSuccess(String url, T result);

    void onFail(int errorCode, String msg);
}
