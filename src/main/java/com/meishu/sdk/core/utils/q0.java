/*
 * Sets the bitmap on the ImageView after choosing a scale type. Only type 6 builds a matrix; the
 * other types use built-in scale types and ignore width, height and maxHeight.
 */
package com.meishu.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/** 按 scale_type 把图片放进 ImageView：6 等高适配、9 拉伸铺满、1 居中裁剪，其它居中完整显示。 */
public final class q0 {
    private q0() {
    }

    public static void a(int scaleType, Bitmap bmp, ImageView iv, int width, int height, int maxHeight) {
        switch (scaleType) {
            case 6: {
                // Fits the bitmap's height to min(height, maxHeight), e.g. a 200 px tall bitmap
                // with height 600 and maxHeight 400 gets scale 2.
                float scale = Math.min(height, maxHeight) / (float) bmp.getHeight();
                Matrix m = new Matrix();
                m.setScale(scale, scale);
                // Centres horizontally with the top at 0: width 1000 and a 300 px bitmap at scale
                // 2 leave (1000-600)/2 = 200 px each side.
                m.postTranslate((width - bmp.getWidth() * scale) / 2f, 0);
                iv.setScaleType(ImageView.ScaleType.MATRIX);
                iv.setImageMatrix(m);
                break;
            }
            case 9:
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 1:
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
        iv.setImageBitmap(bmp);
    }
}
