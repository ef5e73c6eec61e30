package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

/**
 * Same as Alpha, but alpha stays 0 while the elapsed time has not passed the delay.
 */
public class Alpha0 extends Alpha {
    public Alpha0(int alphaFrom, int alphaTo, long duration, long delay, Interpolator interpolator) {
        super(alphaFrom, alphaTo, duration, delay, interpolator);
    }

    @Override
    public void apply(Sprite sprite, long from, long elapsedTime, int playMode) {
        // The parent runs first so that this override of alpha comes last.
        super.apply(sprite, from, elapsedTime, playMode);
        // delay is already in milliseconds, so this holds alpha at 0 up to and including the
        // moment the delay ends.
        if (elapsedTime <= delay) {
            sprite.alpha = 0;
        }
    }
}
