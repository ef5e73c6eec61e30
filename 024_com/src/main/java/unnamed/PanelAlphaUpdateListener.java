/*
 * Sets the wrapper's panel alpha on every animation frame, mapping the animator's current value
 * linearly between the start and end alpha passed in by animatePanelAlpha.
 */
package unnamed;

import android.animation.ValueAnimator;

class PanelAlphaUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final FloatingVideoWrapper owner;
  final float startAlpha;
  final float endAlpha;
  
  PanelAlphaUpdateListener(FloatingVideoWrapper paramFloatingVideoWrapper, float paramFloat1, float paramFloat2)
  {
    this.owner = paramFloatingVideoWrapper;
    this.startAlpha = paramFloat1;
    this.endAlpha = paramFloat2;
  }
  
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float value = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    float f = this.startAlpha;
    this.owner.panelView.setAlpha((this.endAlpha - this.startAlpha) * value + f);
  }
}
