package com.tencent.mobileqq.armap;

import android.view.animation.Interpolator;

class BounceInterpolatorX implements Interpolator {

    /**
     * Transform the input progress into a bouncing output progress built from piecewise parabolas.
     *
     * @param input Progress in [0,1]
     *
     * @return Progress of the animation. May fall slightly below 0 or rise above 1.
     */
    @Override
    public float getInterpolation(float input)
    {
        // Each boundary is where adjacent parabolas meet, so output stays continuous: at 0.2094
        // both pieces give about 1.0506. Input 0 gives about -0.0216, and the peak at 0.18
        // overshoots to 1.08.
        if (input < 0.2094) {
           input = (float) (1.08 - 34.0 * (input - 0.18) * (input - 0.18));
        } else if (input < 0.404) {
            input = (float) (0.95 + 5.9 * (input - 0.34) * (input - 0.34));
        } else if (input < 0.6045) {
            input = (float) (1.02 - 3.0 * (input - 0.53) * (input - 0.53));
        } else if (input < 0.8064) {
            input = (float)(0.99 + (input - 0.72) * (input - 0.72));
        } else {
            // Input 1 yields about 0.9988, not exactly 1.
            input = (float)(1.001 - 0.3 * (input - 0.915) * (input - 0.915));
        }
        return input;
    }
}
