/*
 * Checks whether bytes start with a GIF header, and makes a blurred quarter-size copy of a bitmap.
 * The blur is a separable box filter: one horizontal pass into a scratch array, then one vertical
 * pass back into the pixel array.
 */
package com.meishu.sdk.core.utils;

import android.graphics.Bitmap;

/** 图片工具：GIF 判断与模糊。 */
public final class o0 {
    private o0() {
    }

    /** 字节是否以 GIF 文件头 "GIF8" 开始 */
    public static boolean a(byte[] bytes) {
        // Null input or fewer than four bytes never counts as GIF.
        return bytes != null && bytes.length >= 4
                && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8';
    }

    /** 先缩小再做盒式模糊，radius 为缩小后图上的半径。 */
    public static Bitmap a(Bitmap src, int radius) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return null;
        }
        // A quarter of each side, at least 1, e.g. 64x36 becomes 16x9 and 3x3 becomes 1x1.
        int w = Math.max(1, src.getWidth() / 4);
        int h = Math.max(1, src.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // The radius is clamped to 1..max(w,h); for 16x9, a radius of 50 becomes 16 and a radius
        // of 0 becomes 1.
        int r = Math.max(1, Math.min(radius, Math.max(w, h)));
        int[] tmp = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                tmp[y * w + x] = average(px, w, h, x, y, r, true);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = average(tmp, w, h, x, y, r, false);
            }
        }
        // The result keeps the reduced size, not the size of src.
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int average(int[] px, int w, int h, int x, int y, int r, boolean horizontal) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        for (int k = -r; k <= r; k++) {
            int xx = horizontal ? x + k : x;
            int yy = horizontal ? y : y + k;
            // Taps outside the image are skipped, so edge pixels average fewer samples instead of
            // repeating the border.
            if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                continue;
            }
            int c = px[yy * w + xx];
            // >>> keeps alpha unsigned; with >>, an opaque pixel would add -1.
            a += c >>> 24;
            red += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        // n is at least 1, because the centre tap is always inside; integer division keeps each
        // channel within 0..255.
        return (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
    }
}
