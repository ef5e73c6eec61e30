/*
 * Clips the drawing of its children to a left-hand strip whose width comes from an integer
 * ValueAnimator. It must be registered as both the listener and the update listener of that
 * animator. On start the width becomes 0, each update stores the animated value and redraws, and
 * on end the width goes back to -1 so drawing is no longer clipped.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FilterDetailAnimationLayout extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * -1 means no clipping; any other value is the visible width in pixels, measured from the left
     * edge.
     */
    public int clipWidth = -1;

    public FilterDetailAnimationLayout(Context context) {
        super(context);
    }

    public FilterDetailAnimationLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        if (this.clipWidth != -1) {
            canvas.clipRect(0, 0, this.clipWidth, getHeight());
        }
        super.dispatchDraw(canvas);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.clipWidth = 0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.clipWidth = -1;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, for example from ValueAnimator.ofInt; a float
        // animator makes this cast fail.
        this.clipWidth = ((Integer) animation.getAnimatedValue()).intValue();
        invalidate();
    }
}
