/*
 * An ImageView that clips its drawing to a rounded rectangle. The radius comes from
 * ms_corner_radius at construction and can be changed later.
 */
package com.meishu.sdk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meishu.sdk.R;

/** 圆角图片（app:ms_corner_radius）。 */
public class RoundImageView extends ImageView {
    private int cornerRadiusPx;
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // 0 when the attribute is absent, which draws a plain rectangle.
        cornerRadiusPx = a.getDimensionPixelSize(R.styleable.RoundImageView_ms_corner_radius, 0);
        // A TypedArray must be recycled once read.
        a.recycle();
    }

    public int getCornerRadiusPx() {
        return cornerRadiusPx;
    }

    public void setCornerRadiusPx(int px) {
        cornerRadiusPx = px;
        // invalidate makes the next draw use the new radius.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Built from the current size on every draw, so a resize needs no extra call.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                cornerRadiusPx, cornerRadiusPx, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
