/*
 * Fetches a URL's bytes on the shared r0 pool and hands an HttpResponse to a g0 callback. When
 * useCache is set, it reads and writes a per-URL file under c1.c(). An IOException from the fetch,
 * or one thrown by the callback's onResponse, ends in onFailure, so one request can see onResponse
 * and then onFailure. Non-2xx statuses are not errors here: they reach onResponse with a null
 * body.
 */
package com.meishu.sdk.core.cache;

import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.utils.c1;
import com.meishu.sdk.core.utils.g0;
import com.meishu.sdk.core.utils.r0;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** 素材请求：在线程池里用 HttpURLConnection 取回字节，可选用 c1 目录下的缓存。 */
public final class b {
    private b() {
    }

    public static void a(final String url, final g0 callback, final boolean useCache) {
        r0.b.a.a(new Runnable() {
            @Override
            public void run() {
                HttpResponse<byte[]> response;
                try {
                    response = fetch(url, useCache);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                try {
                    callback.onResponse(response);
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private static HttpResponse<byte[]> fetch(String url, boolean useCache) throws IOException {
        // The name is res_ plus the hex of url.hashCode(), so URLs with equal hash codes map to
        // one file.
        File cached = new File(c1.c(), "res_" + Integer.toHexString(url.hashCode()));
        // A cache hit is reported as status 200 without touching the network.
        if (useCache && cached.isFile()) {
            return new HttpResponse<>(200, Files.readAllBytes(cached.toPath()));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 s limits for the connect and for each read; a timeout throws IOException and so
            // reaches onFailure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // Error statuses return before the body is read, so nothing is cached for them.
                return new HttpResponse<>(code, null);
            }
            byte[] body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            if (useCache) {
                // Only 2xx bodies are cached; if this write throws, fetch throws and the callback
                // gets onFailure instead of the fetched body.
                Files.write(cached.toPath(), body);
            }
            return new HttpResponse<>(code, body);
        } finally {
            conn.disconnect();
        }
    }
}
