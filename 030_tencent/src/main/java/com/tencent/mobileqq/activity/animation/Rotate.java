/*
 * Turns a sprite from a start angle to an end angle; Sprite.draw applies the rotation in degrees
 * around the sprite's x and y.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

public class Rotate extends Animator {
    private float angleDelta;
    private float startAngle;

    public Rotate(float startAngle, float endAngle, long duration, long delay,
                  Interpolator interpolator) {
        super(duration, delay, interpolator);
        this.startAngle = startAngle;
        angleDelta = endAngle - this.startAngle;
    }

    @Override
    protected void applyProgress(Sprite sprite, float progress) {
        // Example: 0 to 90 at progress 0.5 gives 45.
        sprite.rotation = startAngle + angleDelta * progress;
    }
}
