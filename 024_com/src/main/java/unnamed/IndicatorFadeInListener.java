/*
 * Fade-in listener for the page counter: when the animation starts it makes the count text visible
 * unless the list scene reports the indicator hidden, and when it ends it removes the animation
 * from the text.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class IndicatorFadeInListener
  implements Animation.AnimationListener
{
  final PageIndicator indicator;

  IndicatorFadeInListener(PageIndicator paramPageIndicator)
  {
    this.indicator = paramPageIndicator;
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    if (!this.indicator.host.isIndicatorHidden()) {
      this.indicator.countText.setVisibility(View.VISIBLE);
    }

  }
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.indicator.countText.clearAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }


}
