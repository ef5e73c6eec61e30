/*
 * Eases progress out with 1 + (t − 1)^5, so 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator
{
  public float getInterpolation(float input)
  {
    input -= 1.0F;
    return 1.0F + input * (input * (input * (input * input)));
  }
}
