/*
 * FrameLayout subclass that adds no behaviour and offers only the Context plus AttributeSet
 * constructor, the one LayoutInflater uses when building views from XML.
 */
package com.meishu.sdk.meishu_ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 临时浮窗（网页）容器。 */
public class ViewContainer extends FrameLayout {
    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
