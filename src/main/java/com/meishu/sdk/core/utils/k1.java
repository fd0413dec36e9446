/*
 * Returns the largest safe inset among the four sides of the display cutout, or 0 when there is no
 * cutout information.
 */
package com.meishu.sdk.core.utils;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** 刘海／挖孔屏的安全边距。 */
public final class k1 {
    private k1() {
    }

    public static int k(Activity activity) {
        // getRootWindowInsets is null before the decor view is attached, so early calls return 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
