/*
 * Interpolates a sprite's width and height between two sizes; ImageSprite and CircleSprite read
 * them on each draw.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

public class Scale extends Animator {
    private int startWidth;
    private int startHeight;

    private int widthDelta;
    private int heightDelta;

    public Scale(int startX, int startY, int endX, int endY, long duration, long delay,
                 Interpolator interpolator) {
        super(duration, delay, interpolator);
        startWidth = startX;
        startHeight = startY;
        widthDelta = endX - startX;
        heightDelta = endY - startY;
    }

    // x == width, y == height
    @Override
    protected void applyProgress(Sprite sprite, float progress) {
        // Example: 100 to 200 at progress 0.25 gives 125; the casts truncate fractions toward
        // zero.
        sprite.width = (int) (startWidth + widthDelta * progress);
        sprite.height = (int) (startHeight + heightDelta * progress);
    }

}
