/*
 * Downloads a URL into a file in a given directory and reports the result through an i callback;
 * this path never reads or writes the cache. A failed request, a non-2xx status and a failed write
 * each lead to onFail. onSuccess is called only after the file is closed, and like onFail it runs
 * on a pool thread.
 */
package com.meishu.sdk.core.bquery;

import android.app.Activity;

import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.utils.g0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 带文件下载的加载器：把 url 内容存进目录后回调文件。 */
public class h extends d {
    public h(Activity activity) {
        super(activity);
    }

    public void a(final String url, final File dir, final i<File> callback) {
        com.meishu.sdk.core.cache.b.a(url, new g0() {
            @Override
            public void onFailure(IOException e) {
                callback.onFail(ErrorCodeUtil.RES_LOAD_ERROR, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                if (!response.isSuccessful()) {
                    // The HTTP status is reused as the error code, e.g. 404 with message "http
                    // 404".
                    callback.onFail(response.getErrorCode(), "http " + response.getErrorCode());
                    return;
                }
                // Named by the hex of url.hashCode(), so fetching one URL again overwrites its
                // file, and URLs with equal hash codes share one.
                File file = new File(dir, Integer.toHexString(url.hashCode()));
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(response.getResponseBody());
                } catch (IOException e) {
                    callback.onFail(ErrorCodeUtil.RES_LOAD_ERROR, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(url, file);
            }
        }, false);
    }
}
