/*
 * Interpolates scale from startScale to endScale by the given percent, for either growing or
 * shrinking.
 */
package com.tencent.mobileqq.surfaceviewaction.action;

public class ScaleAction extends Action{

    private float startScale;
    private float endScale;
    public ScaleAction(int duration, float startScale, float endScale) {
        // 2 = 缩放
        super(duration, 2, 0);

        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    protected void update(int rate, float percent) {

        scale = startScale + (endScale - startScale) * percent;

        // The clamp depends on direction: growing caps at endScale and shrinking floors at it.
        if (endScale - startScale > 0) {
            if (scale >= endScale) {
                scale = endScale;
            }
        } else {
            if (scale <= endScale) {
                scale = endScale;
            }
        }

        // Once elapsed time reaches the duration, the final scale is forced even if percent has
        // not reached 1.
        if (rate >= duration)
        {
            scale = endScale;

        }

        super.update(rate, percent);

    }
}
