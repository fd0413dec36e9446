/*
 * A FrameLayout with only the inflation constructor and no behaviour of its own.
 */
package com.meishu.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 插屏根容器。 */
public class TouchAdContainer extends FrameLayout {
    public TouchAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
