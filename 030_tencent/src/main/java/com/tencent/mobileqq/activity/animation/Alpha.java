/*
 * Fades a sprite by writing its alpha from a start value toward an end value as Animator feeds
 * interpolated progress; the optional mode limits it to one AniTime play mode.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

public class Alpha extends Animator {
    private int startAlpha;
    private int alphaDelta;

    public Alpha(int alphaFrom, int alphaTo, long duration, long delay, Interpolator interpolator) {
        super(duration, delay, interpolator);
        startAlpha = alphaFrom;
        alphaDelta = alphaTo - alphaFrom;
    }

    public Alpha(int alphaFrom, int alphaTo, long duration, long delay, Interpolator interpolator, int mode) {
        super(duration, delay, interpolator);
        startAlpha = alphaFrom;
        alphaDelta = alphaTo - alphaFrom;
        setMode(mode);
    }

    @Override
    public void applyProgress(Sprite sprite, float progress) {
        // Example: from 0 to 255 at progress 0.5 gives 0 + (int)(127.5) = 127; the next line then
        // zeroes any result below 25.
        sprite.alpha = startAlpha + (int) (alphaDelta * progress);
        sprite.alpha = sprite.alpha < 25 ? 0 : sprite.alpha; // nearly transparent snaps to fully transparent
    }
}
