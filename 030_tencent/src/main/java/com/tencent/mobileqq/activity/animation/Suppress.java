/*
 * Assigns the sprite's rotation, width and x at every step, so it overrides any earlier animator
 * in the list that writes those fields.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

/**
 * Shrinks and restores a sprite's width in mode AniTime#MODE_FORWARD, shifting x from baseX
 * by half of the width change.
 */
public class Suppress extends Animator {
    private int startWidth;
    private int widthDelta;
    private float angle = 0;
    private int baseX;

    public Suppress(int fromWidth, int toWidth, int baseX, float angle, long duration, long delay,
                    Interpolator interpolator) {
        super(duration, delay, interpolator);
        startWidth = fromWidth;
        widthDelta = toWidth - fromWidth;
        // Normalizes the angle: -90 becomes 270, 400 becomes 40, and 0 becomes 360.
        this.angle = angle > 0 ? angle : angle + 360;
        if (this.angle > 360) {
            this.angle = this.angle % 360;
        }
        this.baseX = baseX;
        setMode(AniTime.MODE_FORWARD);
    }

    @Override
    protected void applyProgress(Sprite sprite, float progress) {
        sprite.rotation = angle;
        // Folding progress makes 0.25 and 0.75 act alike. Example from 100 to 60 at 0.5: adjust
        // -20, width 80, x baseX + 10.
        progress = progress < 0.5 ? progress : 1 - progress;
        int adjust = (int) (widthDelta * progress);
        sprite.width = startWidth + adjust;
        sprite.x = baseX + (adjust > 0 ? adjust : -adjust) / 2;
    }
}
