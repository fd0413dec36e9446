/*
 * Holds interstitial layout values; isHalf depends on style alone and is true for 0 and 2.
 */
package com.meishu.sdk.core.view.interstitial;

/**
 * 插屏模板规格：样式与承载卡、素材、按钮尺寸（px）。
 */
public final class InterstitialV2Spec {
    private InterstitialV2Spec() {
    }

    public static class Spec {
        /** 0 竖版半屏、1 竖版全屏、2 横版半屏、3 横版全屏 */
        public int style;
        public boolean download;
        /**
         * Card, media and button sizes are in px and stay 0 until set.
         */
        public int cardWidth;
        public int cardHeight;
        public int mediaWidth;
        public int mediaHeight;
        public int buttonWidth;
        /**
         * 1 means no scaling; every other field starts at 0 or false.
         */
        public float contentScale = 1f;
        public boolean centerHorizontally;
        public boolean centerVertically;

        public boolean isHalf() {
            return style == 0 || style == 2;
        }
    }
}
