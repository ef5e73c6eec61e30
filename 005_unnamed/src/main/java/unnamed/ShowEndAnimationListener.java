/*
 * When the animation ends, shows the overlay view, queries the input mode helper and clears the
 * animations from the content and panel layouts. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class ShowEndAnimationListener
  implements Animation.AnimationListener
{
  final SecMsgSessionAIOActivity activity;

  public ShowEndAnimationListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity)
  {
    this.activity = paramSecMsgSessionAIOActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    SecMsgSessionAIOActivity.getOverlayView(this.activity).setVisibility(0);
    this.activity.inputModeHelper.getMode();
    this.activity.contentLayout.setAnimation(null);
    this.activity.panelLayout.setAnimation(null);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
