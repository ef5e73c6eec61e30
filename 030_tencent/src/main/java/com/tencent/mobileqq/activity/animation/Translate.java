/*
 * Moves a sprite's x and y in a straight line from a start point to an end point with interpolated
 * progress; the second constructor limits it to one AniTime play mode.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

public class Translate extends Animator {
    private int startX;
    private int startY;
    private int deltaX;
    private int deltaY;

    public Translate(int startX, int startY, int endX, int endY, long duration, long delay,
                     Interpolator interpolator) {
        super(duration, delay, interpolator);
        deltaX = endX - startX;
        deltaY = endY - startY;
        this.startX = startX;
        this.startY = startY;
    }

    public Translate(int startX, int startY, int endX, int endY, long duration, long delay,
                     Interpolator interpolator, int mode) {
        super(duration, delay, interpolator);
        deltaX = endX - startX;
        deltaY = endY - startY;
        this.startX = startX;
        this.startY = startY;
        setMode(mode);
    }

    @Override
    public void applyProgress(Sprite sprite, float progress) {
        // Example: 0 to 100 at progress 0.333 gives 33, since the cast truncates; progress 1 lands
        // exactly on the end point.
        sprite.x = (int) (startX + deltaX * progress);
        sprite.y = (int) (startY + deltaY * progress);
    }

}
