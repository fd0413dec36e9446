/*
 * A click listener that forwards to safeOnClick and prints any Throwable rather than letting it
 * escape the view's click handling.
 */
package com.meishu.sdk.core.safe;

import android.view.View;

/** 捕获异常的点击监听。 */
public abstract class o implements View.OnClickListener {
    public abstract void safeOnClick(View v);

    @Override
    public final void onClick(View v) {
        try {
            safeOnClick(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
