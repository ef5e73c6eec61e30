/*
 * Quintic ease-out interpolator, 1 + (t - 1)^5: it rises fast and settles slowly. Inputs 0 and 1
 * map to 0 and 1, and 0.5 maps to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {

  @Override
  public float getInterpolation(float input) {
    return 1.0F + --input * (input * input * input * input);
  }
}
