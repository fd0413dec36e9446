/*
 * Runs one pulse animation at a time. a(View) scales its view from 1 to 1.08 on both axes over 800
 * ms, reversing without end, and a() stops it and sets the last target's scale back to 1.
 */
package com.meishu.sdk.core.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** 按钮呼吸动画。 */
public class d {
    private ObjectAnimator animator;
    private View target;

    public void a(View view) {
        // Stops and resets any earlier animation first, so moving to a new view never leaves the
        // old one enlarged.
        a();
        target = view;
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f));
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void a() {
        if (animator != null) {
            // cancel leaves the view at its current scale; the reset below restores 1.
            animator.cancel();
            animator = null;
        }
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
            target = null;
        }
    }
}
