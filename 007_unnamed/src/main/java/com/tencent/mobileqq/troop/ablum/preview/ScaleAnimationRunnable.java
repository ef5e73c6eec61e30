/*
 * Animates a MultiTransformImageView's scale from one value to another around a fixed pivot, one
 * frame per run. Each run turns the wall-clock time since startTime into a progress fraction,
 * eases it with the view's zoomInterpolator, and applies the resulting scale through
 * clampedScaleAround. It then posts itself again until the fraction reaches 1.
 */
package com.tencent.mobileqq.troop.ablum.preview;

import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImageView;

/**
 * scale的动画
 */
public class ScaleAnimationRunnable implements Runnable
{

	final MultiTransformImageView view;
    final long startTime;
    final float duration;
    final float fromScale;
    final float toScale;
    final float pivotX;
    final float pivotY;
    
    public ScaleAnimationRunnable(MultiTransformImageView multitransformimageview, long l, float f, float f1, float f2, float f3, float f4)
    {
        view = multitransformimageview;
        startTime = l;
        duration = f;
        fromScale = f1;
        toScale = f2;
        pivotX = f3;
        pivotY = f4;
    }

    /**
     * 动画
     */
    public void run()
    {
        // Elapsed milliseconds divided by duration. For example, 150 ms into a 300 ms animation
        // gives 0.5.
        float f = (float)(System.currentTimeMillis() - startTime) / duration;
        boolean flag;
        if(f < 1F)
            flag = true;
        else
            flag = false;
        float f1 = Math.max(Math.min(f, 1.0F), 0.0F);
        float f2 = view.zoomInterpolator.getInterpolation(f1);
        float f4 = this.fromScale;
        // Blends linearly from fromScale to toScale. With fromScale 1, toScale 2 and an eased
        // value of 0.5, the scale is 1.5.
        float f6 = f2 * (toScale - this.fromScale) + f4;
        view.clampedScaleAround(f6, this.pivotX, this.pivotY);
        // Reposting stops on the first frame whose raw fraction is 1 or more. That frame was
        // clamped to 1, so the last scale applied uses the interpolator's value at 1.
        if(flag)
            view.post(this);
    }
}
