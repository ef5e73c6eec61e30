/*
 * Completes the content view's slide-down: when the animation ends it clears the animation and
 * moves the view by height pixels.
 */
package unnamed;

import android.view.animation.Animation;

class PanelAnimationListener
  implements Animation.AnimationListener
{
  final PanelToggleClickListener owner;
  final int height;
  
  PanelAnimationListener(PanelToggleClickListener paramPanelToggleClickListener, int paramInt)
  {
    owner = paramPanelToggleClickListener;
    height = paramInt;
  }
  
  public void onAnimationEnd(Animation paramAnimation)
  {
    owner.activity.contentView.setAnimation(null);
    // This cancels the minus-height offset applied when the dialog was dismissed, leaving a net
    // offset of zero.
    owner.activity.contentView.offsetTopAndBottom(height);
    owner.activity.contentView.requestLayout();
  }
  
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  public void onAnimationStart(Animation paramAnimation) {}
}
