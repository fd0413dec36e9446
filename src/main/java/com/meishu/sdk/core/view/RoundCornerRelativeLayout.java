/*
 * Clips its children to a rounded rectangle whose four corners can differ. setCornerRadii stores
 * each radius as an x/y pair, and dispatchDraw rebuilds the path at the current size on every
 * draw.
 */
package com.meishu.sdk.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 四角可分别设圆角的 RelativeLayout。 */
public class RoundCornerRelativeLayout extends RelativeLayout {
    /**
     * x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as Path.addRoundRect
     * expects; all 0, square corners, until set.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] r = {topLeft, topRight, bottomRight, bottomLeft};
        for (int k = 0; k < 4; k++) {
            // e.g. (8, 8, 0, 0) gives {8, 8, 8, 8, 0, 0, 0, 0}.
            radii[2 * k] = r[k];
            radii[2 * k + 1] = r[k];
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restoreToCount keep the clip from reaching anything drawn after the children.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
