/*
 * Loads an image URL into a View. The fetch runs on the pool through cache.b, the bytes are
 * decoded on that pool thread, and only setImageBitmap is posted to the main thread. Set d before
 * each call, since a reads it once at call time.
 */
package com.meishu.sdk.core.bquery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.safe.l;
import com.meishu.sdk.core.utils.SdkHandler;
import com.meishu.sdk.core.utils.g0;

import java.io.IOException;

/** 图片加载：把 url 的图片下载、解码后设置到当前目标 View {@link #d}。 */
public class d {
    protected final Context context;
    /** 下一次 {@link #a(String, boolean)} 的目标 View。 */
    public View d;

    public d(Context context) {
        this.context = context;
    }

    public void a(String url, boolean useCache) {
        // Captured now, so changing d later does not retarget a download already in flight.
        final View target = d;
        com.meishu.sdk.core.cache.b.a(url, new g0() {
            // Network failures are dropped; the view keeps whatever it showed.
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                byte[] body = response.getResponseBody();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                final Bitmap bmp = BitmapFactory.decodeByteArray(body, 0, body.length);
                // Undecodable bytes, or a target that is not an ImageView, end the load with no
                // visible effect.
                if (bmp == null || !(target instanceof ImageView)) {
                    return;
                }
                SdkHandler.runOnMainThread(new l() {
                    @Override
                    public void safeRun() {
                        ((ImageView) target).setImageBitmap(bmp);
                    }
                });
            }
        }, useCache);
    }
}
