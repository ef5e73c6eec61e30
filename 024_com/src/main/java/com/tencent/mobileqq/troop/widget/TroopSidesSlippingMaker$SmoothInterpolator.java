/*
 * Quintic ease-out curve, 1 + (t - 1)^5: it moves fast at first and settles slowly at t = 1.
 */
package com.tencent.mobileqq.troop.widget;

import android.view.animation.Interpolator;

public class TroopSidesSlippingMaker$SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return (float) (1l + Math.pow(t - 1.0, 5));
    }
}
